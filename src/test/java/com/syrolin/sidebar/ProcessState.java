/*
 * Puts every static the app keeps between calls back to its empty value through reflection:
 * singleton instances, holders, cached preferences and a few flags. Any static added to the app
 * must also be listed here, or it leaks from one test into the next.
 */
package com.syrolin.sidebar;

import com.syrolin.sidebar.activity.SidebarAreaStore;
import com.syrolin.sidebar.controller.ControllerManager;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.database.DatabaseManager;
import com.syrolin.sidebar.function.apps.AppManager;
import com.syrolin.sidebar.function.apps.clean.CleanBusiness;
import com.syrolin.sidebar.function.notification.cache.NotificationCache;
import com.syrolin.sidebar.function.systemtools.SystemTools;
import com.syrolin.sidebar.function.widget.systemtools.SystemToolsView;
import com.syrolin.sidebar.plugin.PluginManagerHolder;
import com.syrolin.sidebar.prefs.PrefsStore;
import com.syrolin.sidebar.utils.PreferencesManager;
import com.syrolin.sidebar.utils.SidebarUtils;
import com.syrolin.sidebar.widget.mainview.SidebarDockView;

import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps static fields between the tests of one sandbox, while each test gets a new
 * application and files. Tests call {@link #reset()} first so the app starts as in a new process.
 */
public final class ProcessState {

    private ProcessState() {
    }

    public static void reset() {
        // Each of these classes keeps its singleton in a static field named instance. The next
        // access then builds a new one against the current application, as the database test
        // relies on.
        Class<?>[] singletons = {SidebarManager.class, ControllerManager.class, DataRepository.class,
                DatabaseManager.class, SidebarAreaStore.class, PrefsStore.class, NotificationCache.class,
                AppManager.class};
        for (Class<?> type : singletons) {
            // Fields are found by name at run time, so renaming one breaks reset with a reflection
            // error rather than at compile time.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(PluginManagerHolder.class, "manager", null);
        ReflectionHelpers.setStaticField(SidebarUtils.class, "sharedPrefs", null);
        ReflectionHelpers.setStaticField(SidebarDockView.class, "selectedIcon", null);
        ReflectionHelpers.setStaticField(SystemTools.class, "flashLight", null);
        // lightOn is a primitive boolean, so it goes back to false instead of null.
        ReflectionHelpers.setStaticField(SystemToolsView.class, "lightOn", false);
        // The field is visible to the test, so it is set directly. The preferences cache below is
        // emptied in place rather than nulled.
        CleanBusiness.lastClickTime = 0;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(PreferencesManager.class, "cache")).clear();
    }
}
