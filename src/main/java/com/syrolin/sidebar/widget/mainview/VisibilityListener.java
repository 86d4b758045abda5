package com.syrolin.sidebar.widget.mainview;

/**
 * Receives requests to show or hide the switcher.
 */
public interface VisibilityListener {
	void setSwitcherVisible(boolean visible);
}
