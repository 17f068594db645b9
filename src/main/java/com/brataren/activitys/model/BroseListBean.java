/*
 * Serializable pairing of a date string with a list of CollectionModel items.
 */
package com.brataren.activitys.model;

import java.io.Serializable;
import java.util.List;

public class BroseListBean implements Serializable {

    public String date;

    public List<CollectionModel> datas;
}
