/*
 * Relays clicks on ThemeView's button to the view's current business delegate. Clicks do nothing
 * while no delegate is set, for example after onFinished.
 */
package com.syrolin.sidebar.test.widget;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final ThemeView themeView;

   ButtonClickListener(ThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onClick(View v) {
        if (themeView.businessDelegate != null)
            themeView.businessDelegate.onButtonClicked();
    }
}
