/*
 * Generic RecyclerView holder that caches child views by id, so adapters can fetch them without
 * writing their own holder class.
 */
package com.example.stardream.base;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * adapter通用的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }


    /**
     * 将Adapter中ViewHolder中的
     * 控件赋予直接获取并显示的方法
     */
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id calls findViewById and caches the result, and later calls
        // reuse it. The return type is inferred at the call site, so asking for the wrong type
        // fails there with a ClassCastException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId,view);
        }
        return (T) view;
    }

    public View getRootView() {
        return itemView;
    }
}
