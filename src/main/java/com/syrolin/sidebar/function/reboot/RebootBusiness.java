/*
 * Drives the sidebar's power panel: load reads the module config, getMaskView builds the dock icon
 * from it, and getView returns the left or right RebootView or, when that view has flagged a
 * pending confirmation, a filled-in RebootDialog. RebootView calls back through
 * RebootViewDelegate, and executeCommand turns codes 1, 2 and 3 into reboot command lines run on
 * an ErrorCheckThread. Calls must go load, then getMaskView, then getView, since each uses fields
 * the previous one set; setDelegate must precede any click because the listeners dispatch through
 * host. release drops every reference and pending toast message.
 */
package com.syrolin.sidebar.function.reboot;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.SidebarManager;
import com.syrolin.sidebar.business.Business;
import com.syrolin.sidebar.business.BusinessCallback;
import com.syrolin.sidebar.data.DataRepository;
import com.syrolin.sidebar.data.model.AppInfo;
import com.syrolin.sidebar.widget.icon.SidebarDockIconView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;

/**
 * 重启业务处理<br>
 * - 绑定重启视图<br>
 * - 加载重启模块配置<br>
 * - 管理浮标视图<br>
 * - 重启动作处理<br>
 */
public class RebootBusiness implements Business, RebootViewDelegate {
    /**
     * Cleared by release; RebootToastHandler reads resources through it, which is why release also
     * removes queued handler messages.
     */
    Context context;
    /**
     * A Handler bound to the looper of the thread that constructs RebootBusiness; message 0 shows
     * the tools-unavailable toast.
     */
    Handler handler = new RebootToastHandler(this);
    BusinessCallback host;
    private RebootView rightView;
    private RebootView leftView;
    /**
     * The view last picked by getView; the listeners read and write its showDialog flag and
     * command through this field.
     */
    RebootView currentView;
    /**
     * Inflated on first need and reused; its texts and checkbox are refilled each time getView
     * shows it.
     */
    RebootDialog confirmDialog;
    private LayoutInflater inflater;
    private AppInfo config;
    /**
     * Set by getMaskView; notifyPosition and DockAnimationStartListener dereference it, so they
     * depend on getMaskView having run.
     */
    SidebarDockIconView dockIcon;

    public RebootBusiness(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void load() {
        // Repository item 11 is cast to the AppInfo that getMaskView builds the icon from;
        // getMaskView fails if load has not run first.
        config = (AppInfo) DataRepository.getInstance(context).getItem(11);
    }

    @Override
    public void setDelegate(BusinessCallback host) {
        this.host = host;
    }

    @Override
    public View getMaskView() {
        // The icon is built from config, so the icon name has to be set before the constructor
        // below.
        if (config.getIconType() == 0) {
            config.setIcon("sidebar_phone");
        }
        dockIcon = new SidebarDockIconView(context, config);
        dockIcon.setTitle(R.string.sidebar_title_shutdown_restart);
        // Both listeners hold this object, which is why release detaches them from the icon.
        dockIcon.setOnClickListener(new DockIconClickListener(this));
        dockIcon.setLayoutAnimationStartListener(new DockAnimationStartListener(this));
        return dockIcon;
    }

    @Override
    public View getView() {
        // Each side's view is inflated once and cached; currentView follows the orientation at the
        // moment of this call.
        if (SidebarManager.getInstance(context).isRightOrientation()) {
            if (null == rightView) {
                rightView = (RebootView) inflater.inflate(R.layout.sidebar_reboot_right_view, null);
                rightView.setBusinessDelegate(this);
            }
            currentView = rightView;
        } else {
            if (null == leftView) {
                leftView = (RebootView) inflater.inflate(R.layout.sidebar_reboot_left_view, null);
                leftView.setBusinessDelegate(this);
            }
            currentView = leftView;
        }

        // 检测是否显示二次确认状态
        if (currentView.getShowDialog()) {
            // The flag is set by RebootView.onCommandSelected; while it is set this call returns
            // the confirmation panel instead, with texts chosen by the stored command.
            String tmpContent = "";
            String tmpTitle = "";
            if (null == confirmDialog) {
                // 加载RebootDialog
                confirmDialog = (RebootDialog) inflater.inflate(R.layout.sidebar_reboot_confirm_view, null);
                // An alpha of 204 out of 255 keeps the panel background about 80 percent opaque.
                confirmDialog.getBackground().setAlpha(204); // 透明度
                TextView btnNo = (TextView) confirmDialog.findViewById(R.id.reboot_no);
                btnNo.setOnClickListener(new ConfirmCancelListener(this));
                TextView btnYes = (TextView) confirmDialog.findViewById(R.id.reboot_yes);
                btnYes.setOnClickListener(new ConfirmClickListener(this));
            }
            // 二次确认按钮对应文字
            switch (currentView.getCommand()) {
                case 1:
                    tmpContent = context.getResources().getString(R.string.sidebar_reboot_halt);
                    tmpTitle = context.getResources().getString(R.string.sidebar_reboot_title_halt);
                    break;
                case 2:
                    tmpContent = context.getResources().getString(R.string.sidebar_reboot_reboot);
                    tmpTitle = context.getResources().getString(R.string.sidebar_reboot_title_reboot);
                    break;
                case 3:
                    tmpContent = context.getResources().getString(R.string.sidebar_reboot_recovery);
                    tmpTitle = context.getResources().getString(R.string.sidebar_reboot_title_recovery);
                    break;
            }
            // Unchecked on every showing so a state chosen earlier does not carry over.
            CheckBox cb = (CheckBox) confirmDialog.findViewById(R.id.reboot_checkbox);
            cb.setChecked(false);
            TextView content = (TextView) confirmDialog.findViewById(R.id.reboot_content);
            content.setText(tmpContent); // 二次确认内容
            TextView title = (TextView) confirmDialog.findViewById(R.id.reboot_title);
            // For a command outside 1 to 3 the content becomes empty and the title keeps whatever
            // text it had before.
            if (!tmpTitle.isEmpty()) {
                title.setText(tmpTitle);
            }
            // Clearing the flag makes the next getView return the reboot view again unless
            // onCommandSelected sets it anew.
            currentView.setShowDialog(false);
            return confirmDialog;
        } else {
            return currentView;
        }
    }

    @Override
    public boolean isBlocking() {
        // Returns true, blocking the module, when isRootAvailable finds no su binary on disk.
        if (isRootAvailable()) {
            Log.d("RebootBusiness","手机已经root");
            return false;
        }else {
            Log.d("RebootBusiness","手机没root");
            return true;
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onShutdown() {
        // Also called by the cancel listener and by RebootView right before it runs a command
        // without confirmation.
        host.dispatch(0);
    }

    @Override
    public void notifyPosition() {
        // Same centre calculation as DockIconClickListener, but taken from the stored dock icon.
        final int[] location = new int[2];
        dockIcon.getLocationInWindow(location);
        // 获取图标的中心位置坐标
        location[1] += dockIcon.getHeight() / 2;
        host.dispatch(11, new Object[]{location});
    }

    @Override
    public void executeCommand(int command) {
        String commandLine = "";
        // Only codes 1, 2 and 3 have a command line; any other code returns without starting a
        // thread. For example, 3 starts an ErrorCheckThread with "reboot recovery".
        switch (command) {
            case 1:
                commandLine = "reboot -p";
                break;
            case 2:
                commandLine = "reboot";
                break;
            case 3:
                commandLine = "reboot recovery";
                break;
            default:
                return;
        }
        new ErrorCheckThread(this,commandLine).start();
    }

    final void handleAction(Context context, int command, boolean viaDialog) {
        switch (command) {
            default:
                return;
        }
    }

    /**
     * Starts su, writes the command and exit to its input, waits for the process to end, then
     * reads its error stream line by line and returns those lines joined with no separator, e.g.
     * lines "a" and "b" give "ab". An empty command returns an empty string at once; after an
     * exception the result begins with the error text and any error lines follow it.
     */
    public String executeSuCommand(String command) {
        Log.d("RebootBusiness", "executeBySU: " + command);
        String result = "";
        if (!command.isEmpty()) {
            Process p = null;
            DataOutputStream dos = null;
            DataInputStream dis = null;
            try {
                p = Runtime.getRuntime().exec("su"); // 切换到root帐号
                dis = new DataInputStream(p.getErrorStream()); // 得到重启错误流
                dos = new DataOutputStream(p.getOutputStream());
                // The trailing exit makes su end after one command, so waitFor can return.
                dos.writeBytes(command + "\n");
                dos.writeBytes("exit\n");
                dos.flush();
                // 这句话会阻滞程序,一直等下去（所以必须起进程才可以用）
                p.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
                // Reported as an error, so the caller shows its failure toast.
                result = "error: " + e;
            } finally {
                // Reading the error stream, closing the input and destroying the process sit in
                // finally so they run whether or not the command itself threw.
                try {
                    while (true) {
                        String rsline = dis.readLine(); // 每次读一行
                        if (rsline == null)
                            break; // 退出命令运行并返回结果
                        result += rsline;
                    }
                    Log.d("RebootBusiness", "REBOOTX: " + result);
                    if (dos != null)
                        dos.close();
                    p.destroy();
                    p = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Only checks that an su file exists; nothing is executed. One brand value limits the check to
     * /system/bin/su, every other brand also accepts /system/xbin/su, and an exception leaves the
     * result false.
     */
    public static boolean isRootAvailable() {
        boolean flag = false;
        try {
            // Lower-casing makes the brand comparison case-insensitive.
            String brand = android.os.Build.BRAND.toLowerCase();
            if(brand.equals("meizu")){
                flag = (new File("/system/bin/su")).exists() ;
            }else{
                flag = (new File("/system/bin/su")).exists() || (new File("/system/xbin/su")).exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void release() {
        if (null != context) {
            context = null;
        }
        if (null != dockIcon) {
            dockIcon.setOnClickListener(null);
            dockIcon.setLayoutAnimationStartListener(null);
            dockIcon = null;
        }
        // currentView is one of rightView or leftView, so that view receives onFinished twice; the
        // second call finds its fields already null and no children left.
        if (null != currentView) {
            currentView.onFinished();
            currentView = null;
        }
        if (null != rightView) {
            rightView.onFinished();
            rightView = null;
        }
        if (null != leftView) {
            leftView.onFinished();
            leftView = null;
        }
        if (null != confirmDialog) {
            confirmDialog = null;
        }
        if (null != inflater) {
            inflater = null;
        }
        if (null != host) {
            host = null;
        }
        // Removing message 0 stops a queued toast from reading context after it was cleared above.
        if (null != handler) {
            handler.removeMessages(0);
            handler = null;
        }
    }

    @Override
    public void notifyHostState(boolean isShow, boolean isHolding) {
        // Event 9 carries both flags; nothing is sent once release has cleared host.
        if (null != host) {
            host.dispatch(9, isShow, isHolding);
        }
    }
}
