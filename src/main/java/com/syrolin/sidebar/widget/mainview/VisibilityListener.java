package com.syrolin.sidebar.widget.mainview;

/**
 * Receives requests to dismiss the content beside the dock.
 */
public interface VisibilityListener {
	void dismissContent(boolean animate);
}
