/*
 * Receives window layout params and state changes; the hot area sends type 0 and state 1.
 */
package com.syrolin.sidebar.widget.contract;

import android.view.WindowManager;

public interface SidebarSwitcher {
    void updateLayout(int type, WindowManager.LayoutParams layoutParams);

    void setState(int state);
}
