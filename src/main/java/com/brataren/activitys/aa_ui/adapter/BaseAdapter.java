/*
 * Abstract RecyclerView adapter that builds a LayoutInflater from the given context once, for
 * subclasses to inflate item views through getInflater().
 */
package com.brataren.activitys.aa_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用的适配器
 */
public abstract  class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater inflater;

    public BaseAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }


    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Subclasses take their content as a list of strings through this method.
     */
    public abstract void setItems(List<String> items);
}
