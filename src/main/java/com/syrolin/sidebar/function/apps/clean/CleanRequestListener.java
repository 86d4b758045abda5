/*
 * Called by the dock icon's click handler to start a delayed clean.
 */
package com.syrolin.sidebar.function.apps.clean;

public interface CleanRequestListener {
    void requestClean();
}
