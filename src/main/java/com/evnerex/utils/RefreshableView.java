package com.evnerex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;

/**
 * Pull-down refresh around one content view (its single child in the layout). A header above the
 * content is hidden until the content, scrolled to its top, is pulled down; released far enough,
 * the listener's onRefresh runs and the header stays until finishRefreshing. Other views (e.g. an
 * empty view) may pass their touches here with setOnTouchListener(refreshableView).
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_FINISHED = 3;

    private final View mHeader;
    private final TextView mHeaderText;
    private final int mTouchSlop;
    private PullToRefreshListener mListener;
    private LayoutParams mHeaderLayoutParams;
    private int mHideHeaderHeight;
    /**
     * The view starts as finished: no refresh is running and the header is hidden.
     */
    private int mStatus = STATUS_REFRESH_FINISHED;
    /**
     * -1 means no press start has been recorded.
     */
    private float mYDown = -1;
    private boolean mLoadOnce;

    public interface PullToRefreshListener {
        void onRefresh();
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = LayoutInflater.from(context).inflate(R.layout.refreshable_view_header, this, false);
        mHeaderText = (TextView) mHeader.findViewById(R.id.refreshable_header_text);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(mHeader, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once, at the first layout that has the content child, because the header height is
        // known only after layout.
        if (changed && !mLoadOnce && getChildCount() > 1) {
            // A negative top margin equal to the header height puts the header fully above the
            // view; a 60 px header gets -60.
            mHideHeaderHeight = -mHeader.getHeight();
            mHeaderLayoutParams = (LayoutParams) mHeader.getLayoutParams();
            mHeaderLayoutParams.topMargin = mHideHeaderHeight;
            mHeader.setLayoutParams(mHeaderLayoutParams);
            // Only the content child, at index 1 after the header added at 0, gets this listener.
            getChildAt(1).setOnTouchListener(this);
            mLoadOnce = true;
        }
    }

    /**
     * @param id tells refreshable views of one screen apart
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
    }

    public void finishRefreshing() {
        // The status is set before setHeaderTop, so the header text goes back to the pull text.
        mStatus = STATUS_REFRESH_FINISHED;
        setHeaderTop(mHideHeaderHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the first layout, during a refresh, or while the content is scrolled down, the
        // touch stays with the content and the press start is forgotten.
        if (mHeaderLayoutParams == null || mStatus == STATUS_REFRESHING || !isAtTop(v)) {
            mYDown = -1;
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded press, for example once the list reaches its top
                // mid-gesture, starts measuring here.
                if (mYDown < 0) {
                    mYDown = event.getRawY();
                }
                int distance = (int) (event.getRawY() - mYDown);
                // An upward move with the header hidden is left to the content, so it can scroll.
                if (distance <= 0 && mHeaderLayoutParams.topMargin <= mHideHeaderHeight) {
                    return false;
                }
                // Moves within the touch slop stay with the content, so taps still reach it.
                if (distance < mTouchSlop) {
                    return false;
                }
                // The header follows at half the finger's distance. With a 60 px header, a 200 px
                // pull gives top 40 and release-to-refresh, while 100 px gives -10 and is still a
                // pull.
                int top = distance / 2 + mHideHeaderHeight;
                mStatus = top > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
                setHeaderTop(top);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mYDown = -1;
                if (mStatus == STATUS_RELEASE_TO_REFRESH) {
                    // The header is shown fully and stays until finishRefreshing is called.
                    mStatus = STATUS_REFRESHING;
                    setHeaderTop(0);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                    return true;
                } else if (mStatus == STATUS_PULL_TO_REFRESH) {
                    // Released short of the threshold, the header hides again without a refresh.
                    finishRefreshing();
                    return true;
                }
                // A finished status means no pull happened, so the up event goes to the content as
                // usual.
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isAtTop(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            View first = list.getChildAt(0);
            // An empty list counts as at its top. Otherwise the first position must be visible and
            // not scrolled under the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        // Content that is not a list is always treated as at its top.
        return true;
    }

    private void setHeaderTop(int top) {
        if (mHeaderLayoutParams == null) {
            return;
        }
        // The text follows the status set before this call.
        switch (mStatus) {
            case STATUS_RELEASE_TO_REFRESH:
                mHeaderText.setText(R.string.refreshable_release_to_refresh);
                break;
            case STATUS_REFRESHING:
                mHeaderText.setText(R.string.refreshable_refreshing);
                break;
            default:
                mHeaderText.setText(R.string.refreshable_pull_to_refresh);
                break;
        }
        mHeaderLayoutParams.topMargin = top;
        mHeader.setLayoutParams(mHeaderLayoutParams);
    }
}
