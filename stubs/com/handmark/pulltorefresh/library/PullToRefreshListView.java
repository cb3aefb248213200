/*
 * Stand-in for the pull-to-refresh library's list (com.handmark.pulltorefresh.library), which
 * Maven Central does not serve: a PullToRefreshBase around a ListView. The ListView gets the
 * layout's android: attributes and keeps one header row (position 0, so the first item of the
 * adapter is at position 1 of the list) and one footer row, which hold the refresh header and
 * footer while the list shows; with the list empty they show above and below the empty view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final FrameLayout headerRow;
    private final FrameLayout footerRow;
    private View emptyView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = getRefreshableView();
        headerRow = new FrameLayout(context);
        footerRow = new FrameLayout(context);
        list.addHeaderView(headerRow, null, false);
        list.addFooterView(footerRow, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // The layout's id names this view, not the list inside it.
        list.setId(android.R.id.list);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Shows view in place of the list while the adapter is empty.
     */
    public void setEmptyView(View view) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null && emptyView.getParent() == wrapper) {
            wrapper.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(view);
    }

    @Override
    protected ViewGroup hostFor(boolean start) {
        if (getRefreshableView().getVisibility() != VISIBLE) {
            return super.hostFor(start);
        }
        return start ? headerRow : footerRow;
    }

    @Override
    protected void onLoadingLayoutShown(boolean start) {
        ListView list = getRefreshableView();
        if (list.getVisibility() == VISIBLE) {
            list.setSelection(start ? 0 : list.getCount() - 1);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getVisibility() != VISIBLE || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int count = list.getChildCount();
        if (list.getVisibility() != VISIBLE || count == 0) {
            return true;
        }
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
