package com.syrolin.sidebar.widget.mainview;

import android.view.animation.Animation;

import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

  /**
   * Blocks dock expansion while the animation runs and tells each icon it has started.
   */
  class DockAnimationListener
    implements Animation.AnimationListener
  {
    final SidebarDockView dock;
    
    DockAnimationListener(SidebarDockView dock)
    {
      this.dock = dock;
    }
    
    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
      this.dock.expandEnabled = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation paramAnimation) {}
    
    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
      this.dock.expandEnabled = false;
      int i = 0;
      int j = this.dock.getChildCount();
      while (i < j)
      {
        ((SidebarDockIconView)this.dock.getChildAt(i)).notifyLayoutAnimationStart();
        i += 1;
      }
    }
  }
