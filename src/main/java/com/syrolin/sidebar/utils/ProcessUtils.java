/*
 * Finds the current process's name by matching its pid against the running app processes that the
 * ActivityManager reports.
 */
package com.syrolin.sidebar.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /**
     * The name of the calling process, or null when the running processes can't be read.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null list both end in null rather than an exception.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Example: with pid 1234, the entry whose pid is 1234 supplies the name; if no entry
            // matches, the loop ends and null is returned.
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
