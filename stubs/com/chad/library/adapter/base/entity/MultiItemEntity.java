// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), written for this project.
package com.chad.library.adapter.base.entity;

/** Item of a BaseMultiItemQuickAdapter: getItemType selects the layout. */
public interface MultiItemEntity {

    int getItemType();
}
