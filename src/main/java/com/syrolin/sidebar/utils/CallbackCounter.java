/*
 * Counts pending tasks and calls its FinishCallback each time decrement brings the count to
 * exactly zero. Increments never fire it, and a count below zero never does.
 */
package com.syrolin.sidebar.utils;

public class CallbackCounter {
	
	private FinishCallback callback;
	private int count;
	
	public CallbackCounter() {
		count = 0;
		callback = null;
	}
	
	public void increment() {
		count ++;
	}
	
	public void decrement() {
		count --;
		if (count == 0) {
			if (callback != null) {
				callback.onFinished();
			}
		}
	}

	/**
	 * @return the callback
	 */
	public FinishCallback getCallback() {
		return callback;
	}

	/**
	 * @param callback the callback to set
	 */
	public void setCallback(FinishCallback callback) {
		this.callback = callback;
	}
}
