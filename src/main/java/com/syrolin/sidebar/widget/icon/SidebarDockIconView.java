/*
 * An icon view whose icon and badge frame are both animated by one IconAnimator. setIconState
 * passes the requested rotation to the icon, but always gives the badge frame 0x100000. It does
 * nothing when every flag equals the one the animator last recorded.
 */
package com.syrolin.sidebar.widget.icon;

import android.content.Context;

import com.syrolin.sidebar.data.model.AppInfo;

/**
 * 右侧、左侧悬浮窗上菜单icon
 */
public class SidebarDockIconView extends AbstractIconView {
	private IconAnimator animator = null;
	
	public SidebarDockIconView(Context context, AppInfo itemInfo) {
		super(context, itemInfo);
		// Set after super returns, so initViews cannot use it.
		animator = new IconAnimator();
	}

	@Override
	protected void initViews() {
		super.initViews();
	}
	
	public void setIconState(int scaleState, int alphaState, int rotateState, boolean withAnim) {
		if (scaleState != animator.getScaleState() || alphaState != animator.getAlphaState()
				|| rotateState != animator.getRotateState()) {
			animator.applyState(iconView, scaleState, alphaState, rotateState, withAnim);
			// icon 3D rotate, bubble不转 (0x100000: 转回原位)
			animator.applyState(bubbleContainer, scaleState, alphaState, 0x100000, withAnim);
		}
	}
}
