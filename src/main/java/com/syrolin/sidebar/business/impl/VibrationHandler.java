package com.syrolin.sidebar.business.impl;

/**
 * Implemented by a business that vibrates on request.
 */
public interface VibrationHandler {

	/**
	 * The hot area business vibrates for 100 ms only when its config's shake value is 1.
	 */
	void vibrate();
}
