/*
 * Spaces grid cells so each column gap is space wide with every cell losing the same width, and
 * puts space above every row after the first.
 */
package com.example.stardream.weight.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格图片间距：列与列、行与行之间留 space
 */
public class ThreePhotoItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ThreePhotoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Layout managers other than a grid are treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Left and right split each gap between neighbours: with 3 columns and space 30, columns
        // 0, 1 and 2 get (0,20), (10,10) and (20,0), each losing 20.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Positions in the first row get no top offset.
        if (position >= spanCount) outRect.top = space;
    }

}
