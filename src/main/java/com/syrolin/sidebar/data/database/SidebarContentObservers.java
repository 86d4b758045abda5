/*
 * Turns provider change notifications into listener callbacks. registerObservers attaches five
 * observers, each tagged with an id, to the provider's insert and update URIs. Each change posts
 * that id through one handler to SideBarChangeListener.onChanged. setListener must have run before
 * a change arrives, because the handler calls the listener directly. unregisterObservers detaches
 * every registered observer and empties the list.
 */
package com.syrolin.sidebar.data.database;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class SidebarContentObservers {
	private Context context;
	private List<Observer> observers;
	private Handler handler ;
	private SideBarChangeListener listener;
	public SidebarContentObservers(Context context){
		this.context = context;
		// The no-argument Handler binds to the looper of the thread building this object, so
		// callbacks arrive on that thread, and that thread needs a looper.
		handler = new ObserverHandler();
		observers = new ArrayList<SidebarContentObservers.Observer>();
	}
	public void setListener(SideBarChangeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Ids map as follows: 1 side bar, 2 hot area, 3 notification settings, 4 blacklist and 5 side
	 * theme. Observers 3 and 4 each sit on an insert and an update URI, so either write reports
	 * the same id. Calling this twice without unregistering registers a second set, and each
	 * change is then reported twice.
	 */
	public void registerObservers() {
		Observer observer1 = new Observer(handler );
		observer1.setObserverId(1);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.updateSidebarUri, false, observer1);
		observers.add(observer1);
		
		Observer observer2 = new Observer(handler );
		observer2.setObserverId(2);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.updateHotAreaUri, false, observer2);
		observers.add(observer2);
		
		Observer observer3 = new Observer(handler );
		observer3.setObserverId(3);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.insertNotificationUri, false, observer3);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.updateNotificationUri, false, observer3);
		observers.add(observer3);
		
		Observer observer4 = new Observer(handler );
		observer4.setObserverId(4);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.insertBlacklistUri, false, observer4);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.updateBlacklistUri, false, observer4);
		observers.add(observer4);
		
		Observer observer5 = new Observer(handler );
		observer5.setObserverId(5);
		context.getContentResolver().registerContentObserver(SideBarContentProvider.updateSideThemeUri, false, observer5);
		observers.add(observer5);
	}

	public void unregisterObservers() {
		if(observers != null){
			for(int i = 0; i < observers.size(); i++){
				Observer observer = observers.get(i);
				if (observer != null) {
					context.getContentResolver().unregisterContentObserver(observer);
				}
			}
			// Emptying the list after unregistering lets a later registerObservers start fresh.
			observers.clear();
		}
	}
	
	/**
	 * Carries an id and forwards each change as a message whose what is that id; selfChange does
	 * not affect the message.
	 */
	public class Observer extends ContentObserver {
		
		private Handler handler;
		private int observerId;
		
		public Observer(Handler handler) {
			super(handler);
			this.handler = handler;
		}
		
		@Override
		public void onChange(boolean selfChange) {
			handler.obtainMessage(observerId).sendToTarget();
			super.onChange(selfChange);
		}
		
		public void setObserverId(int selfId){
			observerId = selfId;
		}

	}
	
	/**
	 * Each message calls onChanged once with msg.what, so two quick writes give two callbacks.
	 */
	public class ObserverHandler extends Handler {
		
		
		@Override
		public void handleMessage(Message msg) {
			listener.onChanged(msg.what);
			super.handleMessage(msg);
		}
		
	}
}
