/*
 * Callbacks RebootView uses to reach its owner, implemented by RebootBusiness: shut the sidebar,
 * report host state and icon position, run a command.
 */
package com.syrolin.sidebar.function.reboot;

public interface RebootViewDelegate {
    void onShutdown();

    /**
     * 通知主机状态变化
     */
    void notifyHostState(boolean state, boolean isHolding);

    /**
     * 通知宿主图标中心位置
     */
    void notifyPosition();

    /**
     * 执行关机/重启 命令
     */
    void executeCommand(int command);


}
