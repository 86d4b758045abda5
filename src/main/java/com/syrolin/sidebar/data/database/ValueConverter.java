/*
 * Contract for converting between a model object and ContentValues in both directions.
 */
package com.syrolin.sidebar.data.database;

import android.content.ContentValues;

public interface ValueConverter {
	public ContentValues toContentValues(Object data);
	public Object fromContentValues(ContentValues values);
}
