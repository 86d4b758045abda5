/*
 * Click listener that passes command 2 to the reboot view; ConfirmClickListener stores that code
 * under the reboot key.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.View;

class RebootClickListener implements View.OnClickListener {

    final RebootView view;

    RebootClickListener(RebootView rebootView) {
        this.view = rebootView;
    }

    @Override
    public void onClick(View v) {
        view.onCommandSelected(2);
    }

}
