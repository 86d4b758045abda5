/*
 * On a tap, selects mode 1 and starts the RAM spin with its clean request, but only if the owner
 * has a business delegate set.
 */
package com.syrolin.sidebar.function.widget.apps.clean;

import android.view.View;

class RamClickListener implements View.OnClickListener {

    final private CleanView owner;

    RamClickListener(CleanView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.businessDelegate != null) {
            owner.mode = 1;
            owner.startRotateAnimation();
        }
    }
}
