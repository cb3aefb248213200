package com.evnerex.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑显示删除菜单的布局：第一个子 View 是内容，第二个是排在其右侧的菜单。
 * 同一时间只有一个菜单打开，由 SwipeLayoutManager 记录
 */
public class SwipeLayout extends FrameLayout {

    private View contentView;
    private View deleteView;
    private int contentWidth;
    private int deleteWidth;
    private ViewDragHelper viewDragHelper;
    private boolean isOpen;
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewDragHelper = ViewDragHelper.create(this, callback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This requires exactly two children in XML order: content first, menu second.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured widths are final by now. The drag clamps and thresholds depend on them.
        contentWidth = contentView.getMeasuredWidth();
        deleteWidth = deleteView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Lay out according to isOpen, so a relayout does not snap an open menu shut while the
        // flag still says open.
        int offset = isOpen ? -deleteView.getMeasuredWidth() : 0;
        contentView.layout(offset, 0, offset + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        // The menu sits just right of the content, so it is off screen while closed.
        int deleteLeft = contentView.getRight();
        deleteView.layout(deleteLeft, 0, deleteLeft + deleteView.getMeasuredWidth(), deleteView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = viewDragHelper.shouldInterceptTouchEvent(ev);
        // 另一行的菜单开着时，先关掉它并吃掉这次触摸
        if (!SwipeLayoutManager.getInstance().isCouldSwipe(this)) {
            SwipeLayoutManager.getInstance().closeOpenInstance();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While blocked, consume the whole gesture and keep the parent from scrolling it.
        if (!SwipeLayoutManager.getInstance().isCouldSwipe(this)) {
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时不让列表拦截
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // ViewDragHelper must see every event, DOWN included. Returning true keeps the rest of the
        // gesture coming here.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == deleteView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper start horizontal drags even over clickable
            // children.
            return deleteWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == contentView) {
                // Example with content 1080px and menu 200px: the content left stays in -200..0
                // and the menu left in 880..1080.
                return Math.max(-deleteWidth, Math.min(0, left));
            }
            return Math.max(contentWidth - deleteWidth, Math.min(contentWidth, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 内容和菜单一起移动
            if (changedView == contentView) {
                // Moving the partner by the same dx keeps menu and content edge to edge.
                deleteView.offsetLeftAndRight(dx);
            } else if (changedView == deleteView) {
                contentView.offsetLeftAndRight(dx);
            }
            // The state flips only at the exact end positions. Positions in between keep the
            // previous state.
            if (contentView.getLeft() == 0 && isOpen) {
                isOpen = false;
                if (SwipeLayoutManager.getInstance().isOpenInstance(SwipeLayout.this)) {
                    SwipeLayoutManager.getInstance().setOpenInstance(null);
                }
            } else if (contentView.getLeft() == -deleteWidth && !isOpen) {
                isOpen = true;
                SwipeLayoutManager.getInstance().setOpenInstance(SwipeLayout.this);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Past halfway it opens, otherwise it closes. With a 200px menu, a left below -100
            // opens it.
            if (contentView.getLeft() < -deleteWidth / 2) {
                openDeleteMenu();
            } else {
                closeDeleteMenu();
            }
        }
    };

    /**
     * 打开删除菜单
     */
    public void openDeleteMenu() {
        viewDragHelper.smoothSlideViewTo(contentView, -deleteWidth, contentView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 关闭删除菜单
     */
    public void closeDeleteMenu() {
        viewDragHelper.smoothSlideViewTo(contentView, 0, contentView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // This drives smoothSlideViewTo. Keep invalidating until settling finishes.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
