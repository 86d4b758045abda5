/*
 * Finishes hiding the content view: it removes every child, clears its list of exit animations,
 * then calls the parent's finishHide so the parent can count this child as done.
 */
package com.syrolin.sidebar.widget.mainview;

import com.syrolin.sidebar.utils.FinishCallback;

  class ContentClearCallback implements FinishCallback
  {
    final SidebarContentView contentView;
    final boolean animate;
    
    ContentClearCallback(SidebarContentView contentView, boolean animate)
    {
      this.contentView = contentView;
      this.animate = animate;
    }
    
    @Override
    public void onFinished()
    {
      this.contentView.removeAllViews();
      this.contentView.exitAnimations.clear();
      if (this.contentView.parentView != null) {
        this.contentView.parentView.finishHide(this.animate);
      }
    }
  }
