/*
 * Teardown hook; the ViewInterface views release their references and children here.
 */
package com.syrolin.sidebar.widget.contract;

public interface FinishListener {
    void onFinished();
}
