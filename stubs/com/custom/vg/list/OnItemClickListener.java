// Stand-in for custom.vg list (not served): click on an item of a CustomListView (parent is always null).
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
