/*
 * Feeds a list of AppEntry items to a grid, one cell per entry showing its icon and name. Cell
 * views are reused: a new one is inflated only when no convertView is given. Its two child views
 * are kept in a ViewHolder tag, so later bindings skip the lookups. setItems replaces the contents
 * of the held list in place, and RecentAppView then calls notifyDataSetChanged.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolin.sidebar.R;
import com.syrolin.sidebar.function.apps.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class RecentAppAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructor replaces this default with the caller's list, which setItems then changes in
     * place; getItems returns that same list.
     */
    private List<AppEntry> items = new ArrayList<>();

    public RecentAppAdapter(Context context, List<AppEntry> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow an entry across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sidebar_recent_list_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        AppEntry item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.title.setText(item.getName());
        return convertView;
    }

    public void setItems(List<AppEntry> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public List<AppEntry> getItems() {
        return this.items;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

}
