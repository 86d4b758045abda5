/*
 * Runs a command through executeSuCommand off the calling thread and lower-cases the output. If
 * the output contains "not found", "error" or "unexpected", it posts empty message 0 to the
 * business handler.
 */
package com.syrolin.sidebar.function.reboot;

/**
 * 检查执行命令时是否出错的线程.
 *
 */
class ErrorCheckThread extends Thread {

    final RebootBusiness business;

    final String command;

    ErrorCheckThread(RebootBusiness business, String command) {
        this.business = business;
        this.command = command;
    }

    @Override
    public void run() {
        String result = business.executeSuCommand(command).toLowerCase();

        if (result.contains("not found") || result.contains("error")
                || result.contains("unexpected")) {
            business.handler.sendEmptyMessage(0);
        }
    }

}
