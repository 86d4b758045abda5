/*
 * Holds a grid cell's icon and title views; it is stored as the cell's tag so the adapter can
 * rebind without lookups.
 */
package com.syrolin.sidebar.function.widget.apps.recent;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public ImageView icon;
    public TextView title;
}
