/*
 * Callback that ThemeView's button listener invokes when the button is clicked.
 */
package com.syrolin.sidebar.test.widget;

public interface BusinessDelegate {
    void onButtonClicked();
}
