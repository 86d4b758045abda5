/*
 * Supplies the lock-screen entry of the sidebar. load fetches dock item 10, and getMaskView builds
 * the dock icon, whose click calls launchLockScreen. That method either starts the external
 * lock-screen plug-in or, when the package has no launch intent, dispatches a request carrying the
 * icon's position. getView builds a panel whose download link dispatches code 0 and opens the
 * store app, with the browser as a fallback. load, setDelegate and getMaskView must run before a
 * click, and release clears every field.
 */
package com.syrolin.sidebar.function.lockscreen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

public class LockScreenBusiness implements Business {

    private LayoutInflater inflater;
    private LockScreenContentView contentView;
    
    /**
     * Package-visible because the download listener passes it to gotoMarket.
     */
    Context context;

    /**
     * Read by the animation listener, and by launchLockScreen for the icon's window position.
     */
    SidebarDockIconView dockIcon;
    
    private AppInfo dockItem;

    BusinessCallback callback;
    
    public LockScreenBusiness(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void load() {
        dockItem = (AppInfo) DataRepository.getInstance(context).getItem(10);
    }

    @Override
    public void setDelegate(BusinessCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public View getMaskView() {
        // An item of icon type 0 gets a fixed icon name.
        if (dockItem.getIconType() == 0) {
            dockItem.setIcon("sidebar_lockscreen_icon");
        }
        dockIcon = new SidebarDockIconView(context, dockItem);
        dockIcon.setTitle(R.string.sidebar_title_lock_screen);
        dockIcon.setOnClickListener(new LockScreenClickListener(this));
        dockIcon.setLayoutAnimationStartListener(new LockScreenAnimationListener(this));
        return dockIcon;
    }
    
    final void launchLockScreen() {
        PackageManager pm = context.getPackageManager();
        String packageName = "com.jiubang.goscreenlock.plugin.lockscreen";
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            // Plugin not installed: ask for it at the icon's vertical centre
            int[] location = new int[2];
            dockIcon.getLocationInWindow(location);
            // Example: an icon at window y 400 with height 80 sends y 440, while x stays at the
            // icon's left edge.
            location[1] += dockIcon.getHeight() / 2;
            callback.dispatch(12, new Object[] { location });
        } else {
            // Both codes are dispatched before the start attempt, so they take effect even if
            // starting the activity throws.
            callback.dispatch(10, false);
            callback.dispatch(0);
            Intent intent = new Intent();
            intent.setClassName("com.jiubang.goscreenlock.plugin.lockscreen",
                    "com.jiubang.goscreenlock.plugin.lockscreen.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Only ActivityNotFoundException is caught here; if the start in the fallback also
                // throws, the exception reaches the click handler.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The plug-in has no such activity: its own launch intent starts it.
                context.startActivity(launchIntent);
            }
        }
    }

    @Override
    public View getView() {
        if (contentView == null) {
            // Built only once and returned again on later calls; inflating with a null parent
            // means the layout's own root params are not applied.
            contentView = (LockScreenContentView) inflater.inflate(R.layout.sidebar_lockscreen_dialog, null);
            // Alpha 204 of 255 leaves the background at 80% opacity.
            contentView.getBackground().setAlpha(204);
            TextView tv = (TextView)contentView.findViewById(R.id.go_download_lockscreen);
            // The download listener holds this object so that it can reach callback and context
            // when clicked.
            tv.setOnClickListener(new LockScreenDownloadListener(this));
        }

        return contentView;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
    
    /**
     * Opens url in the store app when that app is present. If the store app is
     * absent or fails to start, it falls back to the browser. Returns true only when the store
     * opened, even if the browser fallback succeeds.
     */
    final boolean gotoMarket(Context context, String url) {
        boolean isMarketOpened = false;
        if (isMarketInstalled(context)) {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            market.setPackage("com.android.vending");

            // An activity context can host the store in its existing task, so it only gets
            // no-history. Any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context instanceof Activity) {
                market.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                market.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            try {
                context.startActivity(market);
                isMarketOpened = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("sidebar", "gotoMarketForAPK error");
                gotoBrowser();
            }
        } else {
            gotoBrowser();
        }
        return isMarketOpened;
    }
    
    /**
     * Looks up the store app's package by name through isPackageInstalled.
     */
    public static boolean isMarketInstalled(Context context) {
        final String marketPackageName = "com.android.vending";
        return isPackageInstalled(context, marketPackageName);
    }
    
    /**
     * Returns false for a null context or name and for any exception the package manager throws,
     * so callers get only a boolean. Only whether the lookup succeeds matters, not the info it
     * returns.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_SHARED_LIBRARY_FILES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Opens a fixed download page as a new task and returns whether startActivity returned without
     * throwing. It uses the context field rather than a parameter, so it needs release not to have
     * run yet.
     */
    private boolean gotoBrowser() {
        boolean isBrowserOpened = false;
        try {
            Uri uri = Uri.parse("http://downloads.example/downservice/getapp.go?p=com.jiubang.goscreenlock.plugin.lockscreen&l=zh&c=CN&ch=200");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isBrowserOpened = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("sidebar", "gotoBrowser error");
        }
        return isBrowserOpened;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void release() {
        if (context != null)
            context = null;
        if (inflater != null)
            inflater = null;
        // The listeners are detached before the reference is dropped, so the icon no longer holds
        // this business through them.
        if (dockIcon != null) {
            dockIcon.setOnClickListener(null);
            dockIcon.setLayoutAnimationStartListener(null);
            dockIcon = null;
        }
        if (contentView != null) {
            contentView = null;
        }
        if (dockItem != null) {
            dockItem = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
    
}
