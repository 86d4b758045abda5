/*
 * Shows a short toast with the tools-unavailable text for message code 0 and ignores every other
 * code. The text is read through the business's context, so a message must not be handled after
 * release clears it; release removes queued code-0 messages for that reason.
 */
package com.syrolin.sidebar.function.reboot;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrolin.sidebar.AppContext;
import com.syrolin.sidebar.R;

class RebootToastHandler extends Handler {
    final RebootBusiness business;

    RebootToastHandler(RebootBusiness business) {
        this.business = business;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(AppContext.getContext(),
                        this.business.context.getResources().getString(R.string.sidebar_tools_unavailable), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
