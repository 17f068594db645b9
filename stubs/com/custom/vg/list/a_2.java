// Stand-in for custom.vg list CustomAdapter (not served): supplies the item views of a CustomListView.
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /** getCount. */
    public abstract int c();

    /** getItem. */
    public abstract Object d(int position);

    /** getItemId. */
    public abstract long e(int position);

    /** getView. */
    public abstract View f(int position, View convertView, ViewGroup parent);
}
