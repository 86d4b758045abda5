/*
 * Carries dock work onto the handler's thread: message code 0 scrolls the dock up, 1 scrolls it
 * down and 2 shows a title popup, while any other code is ignored.
 */
package com.syrolin.sidebar.widget.mainview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

class DockHandler
  extends Handler
{
  DockHandler(SidebarDockView dockView)
  {
    this.dock = dockView;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    case 0: 
      Log.e("tomgray", "dockview scrollUp()");
      this.dock.scrollUp();
      return;
    case 1: 
      Log.e("tomgray", "dockview scrollDown()");
      this.dock.scrollDown();
      return;
    case 2:
      // For code 2, obj must be an Object array holding the target icon first and the title text
      // second.
      Object[] items = (Object[])msg.obj;
      SidebarDockIconView targetIcon =
        (SidebarDockIconView)items[0];
      
      String title = (String)items[1];
      this.dock.showTitlePopup(targetIcon, title);
    }
  }
  
  final SidebarDockView dock;
}
