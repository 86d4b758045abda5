/*
 * Supplies guide views, which HotAreaMainView casts to GuideAreaView and GuideArrowView.
 */
package com.syrolin.sidebar.widget.hotarea;

import android.view.View;

public interface ViewProvider {
    View getAreaView();

    View getArrowView();
}
