/*
 * On a tap, selects mode 2 and starts the notification button's spin, but only if the owner has a
 * business delegate set.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.view.View;

class NotificationClickListener implements View.OnClickListener {

    final private CleanView owner;

    NotificationClickListener(CleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.businessDelegate != null) {
            owner.mode = 2;
            owner.startRotateAnimation();
        }
    }
}
