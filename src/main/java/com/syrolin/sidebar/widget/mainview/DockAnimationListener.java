/*
 * Guards the dock during its layout animation: on start it turns off expansion and tells each dock
 * child the animation began, and on end it turns expansion back on.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.animation.Animation;

import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

  class DockAnimationListener
    implements Animation.AnimationListener
  {
    final SidebarDockView dock;
    
    DockAnimationListener(SidebarDockView dock)
    {
      this.dock = dock;
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
      this.dock.expandEnabled = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {}
    
    @Override
    public void onAnimationStart(Animation animation)
    {
      this.dock.expandEnabled = false;
      int i = 0;
      int count = this.dock.getChildCount();
      while (i < count)
      {
        ((SidebarDockIconView)this.dock.getChildAt(i)).notifyLayoutAnimationStart();
        i += 1;
      }
    }
  }
