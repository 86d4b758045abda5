/*
 * Called by SidebarContentObservers with the id, 1 to 5, of the observer that saw a change.
 */
package com.syrolin.sidebar.data.database;

public interface SideBarChangeListener {
	public void onChanged(int tag);
}
