/*
 * Supplies one AdWallItemLayout row for each AdWallItem in items; while items is null the count is
 * 0 and no rows are built.
 */
package com.syrolin.sidebar.ad.wall.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrolin.sidebar.ad.wall.model.AdWallItem;

import java.util.List;

public class AdWallAdapter extends BaseAdapter{

   private Context context;  
   private List<AdWallItem> items; 
  	


	@Override
	public Object getItem(int position) {

		return getAdItem(position);
	}

	public AdWallAdapter(Context context) {
	    this.context = context;
	}
	

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	public AdWallItem getAdItem(int position) {
		// Returns null rather than throwing when the list is null or the position is out of range.
		return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reuses a recycled convertView when one is given; a new row gets a ViewHolder tag so the
		// cast in the else branch works on reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = new AdWallItemLayout(context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		((AdWallItemLayout) convertView).setData(items.get(position));

		return convertView;
	}

	private class ViewHolder {
	}


}
