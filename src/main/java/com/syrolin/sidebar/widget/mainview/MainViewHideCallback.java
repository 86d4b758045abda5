/*
 * Last step of hiding the main view: it sets the view GONE, puts the switcher in state 0 and
 * clears exiting so exitIfVisible can hide the view again.
 */
package com.syrolin.sidebar.widget.mainview;

import android.view.View;

import com.syrolin.sidebar.utils.FinishCallback;

class MainViewHideCallback
  implements FinishCallback
{
  final SidebarMainView mainView;
  
  MainViewHideCallback(SidebarMainView mainView)
  {
    this.mainView = mainView;
  }
  
  @Override
  public void onFinished()
  {
    this.mainView.setVisibility(View.GONE);
    this.mainView.sidebarSwitcher.setState(0);
    this.mainView.exiting = false;
  }
}
