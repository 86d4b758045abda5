/*
 * Installed by SystemToolsView.finishHide as the counter's callback; when invoked, it forwards
 * finishHide with the stored animated flag to the view's parent, if one is set.
 */
package com.syrolin.sidebar.function.widget.systemtools;

import com.syrolin.sidebar.utils.FinishCallback;

class ChildHideCallback implements FinishCallback {
	final SystemToolsView toolsView;
	final boolean animated;

	ChildHideCallback(SystemToolsView view, boolean animated) {
		this.toolsView = view;
		this.animated = animated;
	}

	@Override
	public void onFinished() {
		if (toolsView.viewInterface != null) {
			toolsView.viewInterface.finishHide(animated);
		}
	}
}
