package com.evnerex.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔：列与列、行与行之间留出相同的间距，外侧不留，各列宽度相等
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 10;

    private int mSpanCount;
    private int mSpacing;

    public DividerGridItemDecoration(Context context, int spanCount) {
        mSpanCount = spanCount;
        mSpacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position (-1) get no offsets.
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        // 每列分到的左右间距之和相同，保证各列等宽
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        // The first row gets no top gap, so there is spacing only between rows.
        if (position >= mSpanCount) {
            outRect.top = mSpacing;
        }
    }
}
