/*
 * Completes the dock's hide: it clears the shared selected icon, closes the title popup if it is
 * showing, sets the dock GONE and then calls the parent's finishHide to report this child done.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.View;

import com.syrolin.sidebar.utils.FinishCallback;

  class DockHideCallback
    implements FinishCallback
  {
    final SidebarDockView dockView;
    final boolean animate;
    
    DockHideCallback(SidebarDockView dockView, boolean animate)
    {
      this.dockView = dockView;
      this.animate = animate;
    }
    
    @Override
    public void onFinished()
    {
      // selectedIcon is static, so clearing it affects every dock instance.
      if (SidebarDockView.selectedIcon != null) {
        SidebarDockView.selectedIcon = null;
      }
      
      if ((this.dockView.popupWindow != null) && (this.dockView.popupWindow.isShowing())) {
        this.dockView.popupWindow.dismiss();
      }
      this.dockView.setVisibility(View.GONE);
      if (this.dockView.parentView != null) {
        this.dockView.parentView.finishHide(this.animate);
      }
    }
  }
