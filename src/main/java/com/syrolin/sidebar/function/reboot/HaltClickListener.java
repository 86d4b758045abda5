/*
 * Click listener that passes command 1 to the reboot view; ConfirmClickListener stores that code
 * under the halt key.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.View;

class HaltClickListener implements View.OnClickListener {

    final RebootView view;

    HaltClickListener(RebootView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onCommandSelected(1);
    }

}
