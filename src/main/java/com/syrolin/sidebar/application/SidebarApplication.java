package com.syrolin.sidebar.application;

/**
 * The delegate used for the "com.syrolin.sidebar" process, and also when the process name could
 * not be read.
 */
public class SidebarApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
