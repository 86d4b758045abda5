/*
 * When run, sends code 9 with true to the business callback, and does nothing while no callback is
 * set.
 */
package com.syrolin.sidebar.function.notification.main;

class DelayedRefreshTask implements Runnable {
	final NotificationBusiness business;

	DelayedRefreshTask(NotificationBusiness business) {
		this.business = business;
	}

	@Override
	public void run() {
		if (business.callback != null) {
			business.callback.dispatch(9, true);
		}
	}
}
