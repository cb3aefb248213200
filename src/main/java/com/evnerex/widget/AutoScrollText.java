/*
 * Shows news messages two at a time on two stacked pages, a top page and a bottom page, with only
 * one visible at once. startScroll fills the top page and, for three or more messages, posts a
 * delayed message to the handler. Each delivery calls switchMessage, which fills the hidden page
 * with the next one or two messages, swaps visibility with the two animations, and posts again
 * after 3000 ms until stopScroll removes the pending message. mCurrntIndex and mTotalSize are the
 * cursor state shared by startScroll and switchMessage.
 */
package com.evnerex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.MultAdsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息自动滚动的View
 */
public class AutoScrollText extends LinearLayout {

    View mViewContainer;

    View mTopView;
    private TextView mTVtopView1, mTVtopView2;
    private TextView mTVtopViewTime1, mTVtopViewTime2;

    View mBottomView;
    private TextView mTVBottomView1, mTVBottomView2;
    private TextView mTVBottomViewTime1, mTVBottomViewTime2;

    Animation animationIn;
    Animation animationOut;

    /**
     * Index of the last message now on screen; switchMessage reads the messages after it and moves
     * it forward.
     */
    private int mCurrntIndex = 0;
    /**
     * Number of messages in the rotation; startScroll sets it only when it starts the timed
     * rotation, that is for three or more messages.
     */
    private int mTotalSize = 0;
    private List<MultAdsBean.ContentBean.NewsMessage> mMessageList = new ArrayList<>();

    public AutoScrollText(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollText(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * inflate is given this view as root, so it attaches the layout and returns this view; the
     * lookups then find the top and bottom pages with two text rows and two time rows each.
     */
    private void init(Context context) {
        animationIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_bottom_in);
        animationOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_top_out);
        mViewContainer = (ViewGroup)
                LayoutInflater.from(context).inflate(R.layout.layout_scroll, this);
        mTopView = mViewContainer.findViewById(R.id.top);
        mBottomView = mViewContainer.findViewById(R.id.bottom);

        mTVtopView1 = (TextView) mTopView.findViewById(R.id.top1);
        mTVtopView2 = (TextView) mTopView.findViewById(R.id.top2);
        mTVtopViewTime1 = (TextView) mTopView.findViewById(R.id.top1_time);
        mTVtopViewTime2 = (TextView) mTopView.findViewById(R.id.top2_time);

        mTVBottomView1 = (TextView) mBottomView.findViewById(R.id.bottom1);
        mTVBottomView2 = (TextView) mBottomView.findViewById(R.id.bottom2);
        mTVBottomViewTime2 = (TextView) mBottomView.findViewById(R.id.bottom2_time);
        mTVBottomViewTime1 = (TextView) mBottomView.findViewById(R.id.bottom1_time);
    }

    /**
     * 开始滚动
     *
     * @param list
     */
    public void startScroll(List<MultAdsBean.ContentBean
            .NewsMessage> list) {
        // An empty list leaves the current content and any running rotation as they are. One or
        // two messages fit on a single page, so they are shown without starting the timer.
        if (list.size() >= 1) {
            mMessageList = list;
            // Removes any pending tick before the new list is shown, so repeated calls do not run
            // two rotations at once.
            stopScroll();
            // Each start shows the top page, which is the one filled below.
            mTopView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.GONE);
            if (list.size() == 1) {
                initTopMessage(0, 1);
                return;
            }

            if (list.size() == 2) {
                initTopMessage(0, 2);
                return;
            }
            initTopMessage(0, 2);
            // Messages 0 and 1 are on screen, so the cursor becomes 1 and the first switch comes
            // after 3000 ms.
            handler.sendEmptyMessageDelayed(0, 3000);
            mCurrntIndex = 1;
            //实际的总轮询条数
            mTotalSize = list.size();
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (handler != null) {
            // Only the pending tick with what value 0 is removed; the page currently shown stays
            // on screen.
            handler.removeMessages(0);
        }
    }

    /**
     * 日期转换
     * @param mInputTime
     * @return
     */
    private String formatTime(long mInputTime){
        // Compares the calendar day of the timestamp with today's, both in the default time zone.
        // A message from 09:05 today shows as 09:05, and one from an earlier day shows its month
        // and day in MM-dd form.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String mInputFormateTime = fmt.format(new Date(mInputTime));
        String mCurrentFormateTime = fmt.format(new Date());
        String mFormateTime;
        if (mCurrentFormateTime.equals(mInputFormateTime)){
            mFormateTime = new SimpleDateFormat("HH:mm").format(new Date(mInputTime));
        } else {
            mFormateTime = new SimpleDateFormat("MM-dd").format(new Date(mInputTime));
        }
        return mFormateTime;
    }

    /**
     * 初始化顶部view
     *
     * @param mCurrntIndex
     * @param type
     */
    private void initTopMessage(int mCurrntIndex, int type) {
        // The parameter hides the field of the same name, so the cursor field is not changed here.
        // Type 2 shows the message at the index and the next one, so index + 1 must exist. Any
        // other type shows one message and blanks the second row.
        mTVtopView1.setText("· " + mMessageList.get(mCurrntIndex)
                .getMessageText());
        mTVtopViewTime1.setText(formatTime(mMessageList.get(mCurrntIndex).getCreateTime()));
        if (type == 2) {
            mTVtopView2.setText("· " + mMessageList.get(mCurrntIndex +
                    1).getMessageText());
            mTVtopViewTime2.setText(formatTime(mMessageList.get(mCurrntIndex +1).getCreateTime()));
        } else {
            mTVtopView2.setText("");
            mTVtopViewTime2.setText("");
        }
    }

    /**
     * 初始化底部view
     *
     * @param mCurrntIndex
     * @param type
     */
    private void initBottomMessage(int mCurrntIndex, int type) {
        // Same rules as initTopMessage, applied to the rows of the bottom page.
        mTVBottomView1.setText("· " + mMessageList.get(mCurrntIndex)
                .getMessageText());
        mTVBottomViewTime1.setText(formatTime(
                mMessageList.get(mCurrntIndex).getCreateTime()));
        if (type == 2) {
            mTVBottomView2.setText("· " + mMessageList.get(mCurrntIndex +
                    1).getMessageText());
            mTVBottomViewTime2.setText(formatTime(
                    mMessageList.get(mCurrntIndex +
                    1).getCreateTime()));
        } else {
            mTVBottomView2.setText("");
            mTVBottomViewTime2.setText("");
        }
    }

    /**
     * Built with the no-argument Handler constructor, so ticks run on the looper of the thread
     * that creates the view. Each tick posts the next one even when switchMessage throws, so the
     * rotation continues until stopScroll removes it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switchMessage();
            }catch (Exception e){
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(0, 3000);

        }
    };

    /**
     * 切换view
     * @throws Exception
     */
    private void switchMessage() throws Exception{
        //下一页
        if (mTopView.getVisibility() == View.VISIBLE) {
            //后面至少还有两条时显示两条
            if (mTotalSize - mCurrntIndex > 2) {
                // Example with five messages: the start shows 0 and 1 with cursor 1. The first
                // tick shows 2 and 3 on the bottom page with cursor 3. The next tick has only 4
                // left, so 4 shows alone with cursor 4. After that the wrap branch shows 0 and 1
                // again with cursor 1.
                initBottomMessage(mCurrntIndex + 1, 2);
                mCurrntIndex += 2;
            } else if (mTotalSize - mCurrntIndex > 1) {
                initBottomMessage(mCurrntIndex + 1, 1);
                mCurrntIndex += 1;
            } else {
                // No message remains after the cursor, so the rotation starts over with the first
                // two messages and leaves the cursor on index 1.
                mCurrntIndex = 0;
                initBottomMessage(mCurrntIndex, 2);
                mCurrntIndex += 1;
            }

            // The page being hidden plays the outgoing animation and the newly filled page plays
            // the incoming one.
            mTopView.setVisibility(View.GONE);
            mTopView.startAnimation(animationOut);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.startAnimation(animationIn);

        } else {
            // Same cursor rules as the branch above, this time filling the top page while the
            // bottom page leaves.
            if (mTotalSize - mCurrntIndex > 2) {
                initTopMessage(mCurrntIndex + 1, 2);
                mCurrntIndex += 2;

            } else if (mTotalSize - mCurrntIndex > 1) {
                initTopMessage(mCurrntIndex + 1, 1);
                mCurrntIndex += 1;

            } else {
                mCurrntIndex = 0;
                initTopMessage(mCurrntIndex, 2);
                mCurrntIndex += 1;
            }

            mTopView.setVisibility(View.VISIBLE);
            mTopView.startAnimation(animationIn);

            mBottomView.setVisibility(View.GONE);
            mBottomView.startAnimation(animationOut);
        }
    }
}
