/*
 * Shared helpers for the dock tests. They read the windows held by Robolectric's window manager,
 * open the sidebar the way a finger would, find dock icons and the shown panel by their position
 * in the view tree, and fake installed packages in the shadow package manager. open() starts
 * SidebarService only while no window exists, so repeated calls in one test reuse a single
 * service. icon() and panel() depend on the sidebar window's layout: the dock is child 0 and the
 * content area is child 1.
 */
package com.syrolin.sidebar.function.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syrolin.sidebar.SidebarService;
import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Test support: opens the dock as a user does (service, swipe on the hot area) and makes the
 * packages the dock's panels look for.
 */
public final class Dock {

    private Dock() {
    }

    public static Application app() {
        // Every helper goes through this application, so they all share one package manager and
        // one window manager.
        return RuntimeEnvironment.getApplication();
    }

    public static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Windows come in the order they were added: index 0 is the hot area, and index 1 is the
        // sidebar while it is open.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    public static void idle(long ms) {
        // Advances simulated time on the main looper by ms, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the sidebar service (once) and swipes the hot area; returns the sidebar's window. */
    public static ViewGroup open() {
        // An empty list means the service has not run yet in this test; creating it adds the
        // hot-area window.
        if (windows().isEmpty()) {
            Robolectric.buildService(SidebarService.class).create();
        }
        View hotArea = windows().get(0);
        long t = SystemClock.uptimeMillis();
        // One downTime, with event times 10 ms apart: a swipe from x 5 to 80 at y 20.
        hotArea.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 20, 0));
        hotArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 20, 0));
        hotArea.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 20, 0));
        // Two seconds lets the sidebar finish opening before get(1) is read. If it did not open,
        // get(1) throws IndexOutOfBoundsException.
        idle(2000);
        return (ViewGroup) windows().get(1);
    }

    /** True when the sidebar's window is gone and only the visible hot area is left. */
    public static boolean collapsed() {
        List<View> windows = windows();
        // A sidebar window still present makes the size 2 and gives false, and so does a hidden
        // hot area.
        return windows.size() == 1 && windows.get(0).getVisibility() == View.VISIBLE;
    }

    /** The dock icon of the given item id (5 settings, 7 recent, 8 clean, 9 tools, 10 lock screen). */
    public static SidebarDockIconView icon(ViewGroup sidebar, int iconId) {
        ViewGroup dock = (ViewGroup) sidebar.getChildAt(0);
        for (int i = 0; i < dock.getChildCount(); i++) {
            // Every dock child is cast, so a child of any other type throws ClassCastException.
            SidebarDockIconView icon = (SidebarDockIconView) dock.getChildAt(i);
            if (icon.getItemInfo().getIconId() == iconId) {
                return icon;
            }
        }
        // Returns null when no dock icon has that id.
        return null;
    }

    /** The panel shown in the content area, or null. */
    public static View panel(ViewGroup sidebar) {
        ViewGroup content = (ViewGroup) sidebar.getChildAt(1);
        // Returns only the first child, or null when the content area is empty.
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public static Object send(int mid, Object... params) {
        // Passes the message id and parameters straight to the sidebar controller and returns
        // whatever that message yields.
        return ControllerManager.getInstance(app()).getSidebarController().dispatch(mid, params);
    }

    /** Installs a package whose process is named after it, with a launcher activity pkg.Main if asked. */
    public static ComponentName install(String pkg, boolean system, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        // The system flag is what the lock-screen test relies on when it installs the store
        // package.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app().getPackageManager()).installPackage(info);
        // The component is returned even when launcher is false, though in that case no activity
        // is registered for it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        if (launcher) {
            IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
            filter.addCategory("android.intent.category.LAUNCHER");
            activity(main, filter);
        }
        return main;
    }

    public static void activity(ComponentName component, IntentFilter filter) {
        PackageManager pm = app().getPackageManager();
        // Adds the activity first and then its filter, so queries matching the filter's action and
        // category resolve to this component.
        shadowOf(pm).addActivityIfNotPresent(component);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }
}
