/*
 * Single-method callback for asking a listener to refresh.
 */
package com.syrolin.sidebar.widget.mainview;

public interface RefreshCallback {
	void refresh();
}
