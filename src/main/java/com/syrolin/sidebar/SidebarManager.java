/*
 * Runs the floating sidebar as one shared manager. It wires up the hot-area and sidebar
 * controllers, listens for database and content-observer changes, owns the sidebar window, and
 * routes numeric refresh codes to the window or to the right controller. Change callbacks arrive
 * in onChanged and are reposted to MessageHandler, which closes everything when the cached config
 * is disabled. loadConfig should run before refresh codes 3, 5 and 6, because those recompute
 * orientation from sidebarConfig. closeSidebar tears down the observers, listeners, service and
 * window and clears the singleton, so the next getInstance call builds and registers a fresh
 * manager.
 */
package com.syrolin.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.controller.HotAreaViewProvider;
import com.syrolin.sidebar.controller.SidebarViewProvider;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.data.database.SideBarChangeListener;
import com.syrolin.sidebar.data.database.SidebarContentObservers;
import com.syrolin.sidebar.data.model.SideItem;
import com.syrolin.sidebar.utils.SidebarUtils;

public class SidebarManager implements SideBarChangeListener {
    /**
     * Cleared by closeSidebar, so the next getInstance call creates and initializes a new manager.
     */
    private static SidebarManager instance;
    private Context context;
    private SidebarWindowView windowView = null;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that first called getInstance.
     */
    private Handler handler;

    private HotAreaViewProvider hotAreaProvider;
    private SidebarViewProvider sidebarProvider;
    private DatabaseManager database;
    private SidebarContentObservers contentObservers;

    private SideItem sidebarConfig;

    private SidebarCallback callback;

    /**
     * Stays true until loadConfig or refresh codes 3, 5 or 6 recompute it from sidebarConfig.
     */
    private boolean rightOrientation = true;

    private SidebarManager(Context context) {
        Log.d("zyz", "SidebarManager, context:" + context.toString());

        this.context = context;
        handler = new MessageHandler();
        init();
    }

    /**
     * The first caller's context is kept for the singleton's lifetime; contexts passed by later
     * callers are ignored until closeSidebar clears the instance.
     */
    public static synchronized SidebarManager getInstance(Context context) {
        if (instance == null) {
            instance = new SidebarManager(context);
        }
        return instance;
    }

    /**
     * Registers this manager with both the content observers and DatabaseManager, so change
     * callbacks can reach onChanged from either source; closeSidebar undoes both registrations.
     */
    private void init() {
        ControllerManager manager = ControllerManager.getInstance(context);
        hotAreaProvider = manager.getHotAreaController();
        sidebarProvider = manager.getSidebarController();

        contentObservers = new SidebarContentObservers(context);
        contentObservers.setListener(this);
        contentObservers.registerObservers();

        database = DatabaseManager.getInstance();
        database.addListener(this);
    }

    public void showSidebar() {
        // The window is built only once, so onStartFinish fires only on the first call after
        // construction or after closeSidebar.
        if (windowView == null) {//空的sidebar
            windowView = new SidebarWindowView(context);
            windowView.updateMode(0);
            if (callback != null) {
                Log.d("zyz", "onStartFinish回调!");
                callback.onStartFinish();
            }
        }
    }

    public void loadConfig() {
        DataRepository data = DataRepository.getInstance(context);
        // The repository is loaded only when needed; item 1 is then taken as the sidebar config,
        // and its side is stored in rightOrientation.
        if(!data.isLoaded()){
            data.load();
        }
        SideItem sideBarInfo = (SideItem) data.getItem(1);
        sidebarConfig=sideBarInfo;
        rightOrientation=SidebarUtils.isOnRight(sidebarConfig);
    }

    /**
     * 获取sdiebar配置信息
     */
    public SideItem getSidebarConfig() {
        // Falls back to the database only when loadConfig has not set a value yet; a later
        // loadConfig overwrites it.
        if (sidebarConfig == null) {
            sidebarConfig = database.getSideBarInfo();
        }
        return sidebarConfig;
    }

    /**
     * 数据库更新通知
     */
    @Override
    public void onChanged(int dbObserver) {
        switch (dbObserver) {
            case 1:
                Log.d("zyz", "onDBChange SidebarContentObservers.OBSERVER_SIDEBAR");
                // Only observer code 1 is handled; posting it moves the enable check out of the
                // observer callback and onto the handler's looper.
                if (handler != null) {
                    handler.obtainMessage(MessageHandler.MSG_OBSERVER_SIDEBAR).sendToTarget();
                }
                break;
            default:
                break;
        }
    }

    public void refreshView(int config) {
        Log.i("wbq", "refreshView: " + config);
        // Code 1 switches the window to mode 2 and code 2 switches it back to mode 0; code 4 goes
        // to the hot-area controller; codes 3, 5 and 6 go to the sidebar controller; any other
        // code, or a null window or controller, does nothing.
        switch (config) {
            case 1:
                if (windowView != null) {
                    windowView.updateMode(2);
                }
                break;
            case 2:
                if (windowView != null) {
                    windowView.updateMode(0);
                }
                break;
            case 4:
                if (hotAreaProvider != null) {
                    hotAreaProvider.onMessage(config);
                }
                break;
            case 3:
            case 5:
            case 6:
                // The orientation is refreshed before sidebarProvider.onMessage, so any later
                // isRightOrientation call already returns the new value.
                rightOrientation = SidebarUtils.isOnRight(sidebarConfig);
                Log.d("wbq", "mRightOrientation:" + rightOrientation);
                if (sidebarProvider != null) {
                    sidebarProvider.onMessage(config);
                }
                break;
            default:
                break;
        }
    }

    public void startSidebarService(Context context) {
        // 启动service
        context.startService(new Intent(context, SidebarService.class));
    }

    /**
     * 关闭侧边栏
     */
    public void closeSidebar() {
        Log.d("zyz", "closeSidebar");
        instance = null;
        AppContext.getContext().stopService(new Intent(AppContext.getContext(), SidebarService.class));
        ControllerManager.getInstance(context).release();
        DataRepository.getInstance(context).release();
        // Undoes the two registrations made in init.
        contentObservers.unregisterObservers();
        database.clearListeners();

        if (windowView != null) {//关闭窗口!
            windowView.destroy();
            windowView = null;
        }
        if (callback != null) {
            Log.d("zyz", "onCloseFinish回调!");
            callback.onCloseFinish();
        }
    }

    /**
     * 获取位置属性
     */
    public boolean isRightOrientation() {
        return rightOrientation;
    }

    public class MessageHandler extends Handler {
        private static final int MSG_OBSERVER_SIDEBAR = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OBSERVER_SIDEBAR: {
                    // Checks the cached sidebarConfig only; a null config counts as enabled, so
                    // nothing is closed.
                    if (sidebarConfig != null && !sidebarConfig.isEnabled()) {
                        closeSidebar();
                    }
                }
                break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
