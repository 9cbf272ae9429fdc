/*
 * Adds a left gap of spaceLeft to odd-position RecyclerView items only.
 */
package com.example.stardream.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//控制投票页面item之间的间隔，自定义item的间隔控制
public class VoteItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;

    public VoteItemDecoration(int spaceLeft){
        this.spaceLeft = spaceLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = spaceLeft;
        //判断当前item是第几项
        if (parent.getChildLayoutPosition(view) %2 == 0){
            // With layout positions 0, 1, 2, 3, items 1 and 3 keep spaceLeft while 0 and 2 sit
            // flush.
            outRect.left = 0;
        }
    }
}
