/*
 * Launches an app entry from its stored intent as a new task marked as launched from history. When
 * no activity matches, it logs and swallows the error, and a null intent does nothing.
 */
package com.syrolin.sidebar.function.apps.recent;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrolin.sidebar.function.apps.AppEntry;

public class RecentAppLauncher extends AppEntry {

    private int taskId;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @SuppressLint("NewApi")
    @Override
    public void launch(Context context) {
        Intent intent = getIntent();

        if (intent != null) {
            Log.d("sidebar","RecentApp:Intent start");
            // setFlags replaces any flags the intent already carried before the history flag is
            // added. Starting an activity from a context that is not an activity needs the
            // new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.e("sidebar", "RecentApp startActivity exception");
                ex.printStackTrace();
            }

            intent.getComponent().getPackageName();
        }
    }

}
