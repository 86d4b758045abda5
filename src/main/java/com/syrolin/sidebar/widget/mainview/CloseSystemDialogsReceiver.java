/*
 * Turns any broadcast it receives into a close request on SidebarMainView. It ignores the intent's
 * contents, so which events collapse the sidebar depends only on the filter used to register it.
 */
package com.syrolin.sidebar.widget.mainview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloseSystemDialogsReceiver extends BroadcastReceiver {

    /**
     * Held for as long as the receiver stays registered. The tests expect the registration to be
     * gone once the sidebar has closed.
     */
    final private SidebarMainView owner;

    CloseSystemDialogsReceiver(SidebarMainView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered for ACTION_CLOSE_SYSTEM_DIALOGS only (home key, recents): the sidebar
        // collapses, through the controller's message 0.
        owner.requestClose();
    }
}
