/*
 * Runs the memory clean on the thread that posted it, the UI thread for View.postDelayed, and
 * shows the result as a custom toast. It uses the business's AppManager, inflater and context.
 */
package com.syrolin.sidebar.function.apps.clean;

import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.AppContext;

class CleanToastRunnable implements Runnable {
    final CleanBusiness business;

    CleanToastRunnable(CleanBusiness business) {
        this.business = business;
    }

    @Override
    public void run() {
        // Reads business fields when the post fires. A clean still pending when the business was
        // released is dropped.
        if (business.appManager == null) {
            return;
        }
        // cleanMemory blocks here while it kills processes and reads memory info twice.
        long cleanSize = business.appManager.cleanMemory();
        String cleanSizeStr = Formatter.formatFileSize(this.business.context, cleanSize);
        // The toast uses the application context, while its layout comes from the business
        // inflater.
        Toast toast = new Toast(AppContext.getContext());
        View toastView = business.inflater.inflate(R.layout.sidebar_clean_toast, null);
        TextView toastTxt = (TextView)toastView.findViewById(R.id.clean_toast_content);
        Resources res = business.context.getResources();
        // A result of 0, which includes a clamped drop in memory, shows the "best" message instead
        // of a size.
        toastTxt.setText(cleanSize == 0 ? res.getString(R.string.sidebar_clear_progress_complete_best) :
            String.format(res.getString(R.string.sidebar_clear_progress_complete), cleanSizeStr));
        toast.setView(toastView);
        toast.show();
    }
}
