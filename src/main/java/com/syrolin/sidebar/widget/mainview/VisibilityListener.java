package com.syrolin.sidebar.widget.mainview;

/**
 * Receives requests to show or hide the switcher.
 */
public abstract interface VisibilityListener {
	public abstract void setSwitcherVisible(boolean visible);
}
