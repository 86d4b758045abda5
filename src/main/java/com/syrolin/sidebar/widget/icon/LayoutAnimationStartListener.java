/*
 * Callback that AbstractIconView calls from notifyLayoutAnimationStart.
 */
package com.syrolin.sidebar.widget.icon;

public interface LayoutAnimationStartListener {
	public void onLayoutAnimationStart();
}
