/*
 * Receipt-upload tab of the waybill list, reusing MyWayBillFragment and supplying its type key,
 * ReceiptUploadAdapter and layout. Tapping a bill opens ReceiptUploadActivity for that bill, and
 * the commit button goes through jumpActivity; both wait for the inherited preCommintBtnClick
 * check to pass. The first time data arrives, a tip image is queued. It shows when the page next
 * becomes visible and slides away after three seconds.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.MyWayBillAdapter;
import com.evnerex.adapter.ReceiptUploadAdapter;
import com.evnerex.bean.WayBillInfo;

public class ReceiptUploadFragment extends MyWayBillFragment implements View.OnClickListener, MyWayBillAdapter
        .WayBillAdapterListener, ReceiptUploadAdapter.ReceiptClick {
    private static final String TAG = "ReceiptUploadFragment";

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public String getType() {
        return "type_receipt_upload";
    }

    @Override
    public BaseAdapter getAdapter() {
        // The fragment serves as both the adapter's waybill listener and its receipt click
        // handler.
        return new ReceiptUploadAdapter(getContext(), this, this);
    }

    @Override
    public View getRootView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_receipt_upload, null);
    }


    @Override
    public void initview(View view) {
        super.initview(view);
        tipIv = (ImageView) view.findViewById(R.id.tipIv);

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void commitBtnClick(WayBillInfo wayBillInfo) {
        if (preCommintBtnClick(wayBillInfo))
            jumpActivity(wayBillInfo);

    }

    /**
     * Bound to the creating thread's looper; runs the delayed hideView.
     */
    private Handler handler = new Handler();

    /**
     * isShowTip lets the tip be queued at most once per fragment instance, and needShowTip holds
     * it until the page is visible.
     */
    private boolean isShowTip = false;

    private boolean needShowTip = false;

    @Override
    public void onHaveDate(boolean haveDate) {
        super.onHaveDate(haveDate);
        //如果从未展示过，并且有数据,
        if (!isShowTip && haveDate) {
            isShowTip = true;
            //标记需要展示
            needShowTip = true;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needShowTip) {
            // Cleared first so later visibility changes do not show the tip again.
            needShowTip = false;
            tipIv.setVisibility(View.VISIBLE);
            // The tip stays up for 3000 ms before hideView starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideView();
                }
            }, 3000);
        }
    }


    private void hideView() {
        try {
            //创建TranslateAnimation对象
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation
                    .RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation
                    .RELATIVE_TO_SELF, 1.0f);

            //设置动画持续时长
            animation.setDuration(500);
            //将动画绑定到控件
            tipIv.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding it at the end and clearing the animation keep the image from coming
                    // back at its start position.
                    tipIv.setVisibility(View.GONE);
                    tipIv.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public void onReceiptItemClick(WayBillInfo wayBillInfo) {
        if (preCommintBtnClick(wayBillInfo)) {
            // Passes the bill id under "id", the extra ReceiptUploadActivity reads.
            Intent intent = new Intent(getContext(), ReceiptUploadActivity.class);
            intent.putExtra("id", wayBillInfo.getBillId());
            startActivity(intent);
        }
    }

    private ImageView tipIv;
}
