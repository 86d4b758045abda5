/*
 * Single-method notification that CallbackCounter calls when its count drains to zero.
 */
package com.syrolin.sidebar.utils;

public interface FinishCallback {
	public void onFinished();
}
