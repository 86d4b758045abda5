/*
 * Stores the tapped grid position on the owner, even when no delegate is set, and then notifies
 * the delegate; the owner's next hide launches that entry.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final private RecentAppView owner;

    ItemClickListener(RecentAppView view) {
        owner = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        owner.clickedPosition = position;
        if (owner.businessDelegate != null) {

            owner.businessDelegate.onButtonClicked();
        }
    }
}
