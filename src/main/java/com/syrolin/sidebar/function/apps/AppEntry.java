/*
 * Holds the intent, icon and label shared by app items, and leaves launching to each subclass.
 */
package com.syrolin.sidebar.function.apps;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public abstract class AppEntry {
	private Intent intent;
	private Drawable icon;
	private String name;

	public Intent getIntent() {
		return intent;
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public abstract void launch(Context context);
}
