/*
 * Part of the stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library),
 * which Maven Central does not serve: the header or footer of a PullToRefreshBase, a row with
 * an icon and a text that follows the refresh state. Built in code, it needs no resources.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView icon;
    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;

    LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setPadding(pad / 2, 0, 0, 0);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        pullLabel = start ? "Pull down to refresh" : "Pull up to load more";
        releaseLabel = start ? "Release to refresh" : "Release to load more";
        refreshingLabel = "Loading…";
        setVisibility(GONE);
    }

    /** Shows the text of the state, or hides the row in RESET. */
    void show(PullToRefreshBase.State newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                label.setText(pullLabel);
                break;
            case RELEASE_TO_REFRESH:
                label.setText(releaseLabel);
                break;
            case REFRESHING:
                label.setText(refreshingLabel);
                break;
            default:
                break;
        }
        setVisibility(newState == PullToRefreshBase.State.RESET ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        show(state);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        show(state);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        show(state);
    }
}
