/*
 * Handles the confirm button of the reboot dialog. It reads the command chosen earlier on the
 * current view and, if the checkbox is ticked, stores false for that command in the "sidebar"
 * preferences. It then runs the command through the business object and clears the selection.
 */
package com.syrolin.sidebar.function.reboot;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.R;

/**
 * 确定按钮的点击事件
 *
 */
class ConfirmClickListener implements View.OnClickListener {

    final RebootBusiness business;

    ConfirmClickListener(RebootBusiness business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {

        // Captured first because the last step resets the view's command to 0.
        int command = business.currentView.getCommand();

        CheckBox dontAsk = (CheckBox) business.confirmDialog.findViewById(R.id.reboot_checkbox);
        if (dontAsk.isChecked()) {
            SharedPreferences sp = AppContext.getContext().getSharedPreferences("sidebar", Context.MODE_PRIVATE);
            String key = "";
            // Commands 1, 3 and 2 map to the halt, recovery and reboot keys; for any other value
            // no preference is written.
            switch (command) {
                case 1:
                    key = "key_halt";
                    break;

                case 3:
                    key = "key_recovery";
                    break;

                case 2:
                    key = "key_reboot";
                    break;
            }

            if (!key.isEmpty()) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, false);
                // commit() writes synchronously, so the flag is stored before the command runs.
                editor.commit();
            }
        }

        business.onShutdown();
        business.currentView.setShowDialog(false);

        business.executeCommand(command);
        business.handleAction(business.context, command, true);

        business.currentView.setCommand(0);
    }

}
