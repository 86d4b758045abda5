/*
 * Click listener that passes command 3 to the reboot view; ConfirmClickListener stores that code
 * under the recovery key.
 */
package com.syrolin.sidebar.function.reboot;

import android.view.View;

class RecoveryClickListener implements View.OnClickListener {

    final RebootView view;

    RecoveryClickListener(RebootView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onCommandSelected(3);
    }

}
