/*
 * Shows a summary of the vehicle to be checked and starts the violation lookup. It takes the
 * plate, identification code, engine number and city code from its intent and hides the code and
 * engine rows when they are empty. commit passes all four values on to WZqueryResultListActivity.
 * gotoEidt reopens WZqueryActivity in edit mode under request code 2019, and onActivityResult puts
 * the returned code and engine number in place, while the plate and city code keep their first
 * values.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.utils.AppUtil;

public class WZqueryPreActivity extends BaseActivity {
    private ImageView mIVbg;
    private TextView mTVcardNo;

    private String mCarNo;
    private String mCarId;
    private String mCarMache;
    private String mCityCode;
    private TextView mTVcarID;
    private TextView mTVcarMache;

    @Override
    protected int createView(Bundle saveInstanceState) {
        return R.layout.activity_wz_query_pre;
    }

    @Override
    protected void initView() {
        mCarNo = getIntent().getStringExtra("carno");
        mCarId = getIntent().getStringExtra("carId");
        mCarMache = getIntent().getStringExtra("carmache");
        mCityCode = getIntent().getStringExtra("mCityCode");
        mIVbg = (ImageView) findViewById(R.id.iv_bg);
        // Scales the picture once it has a width; setting its size asks for another layout pass,
        // so the listener goes then, or the passes would never end.
        mIVbg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mIVbg.getWidth() > 0) {
                    mIVbg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Runs on each layout pass until the listener is gone, including the pass in which
                // it is removed.
                AppUtil.scaleDrawing(mIVbg, 1.66f);
            }
        });
        mTVcardNo = (TextView) findViewById(R.id.carno);
        mTVcarID = (TextView) findViewById(R.id.carid);
        mTVcarMache = (TextView) findViewById(R.id.car_mache_no);
        mTVcardNo.setText("车牌号：" + mCarNo);
        if (TextUtils.isEmpty(mCarId)) {
            mTVcarID.setVisibility(View.GONE);
        } else {
            mTVcarID.setText("车辆识别代号：" + mCarId);
        }
        if (TextUtils.isEmpty(mCarMache)) {
            mTVcarMache.setVisibility(View.GONE);
        } else {
            mTVcarMache.setText("发动机号码：" + mCarMache);
        }

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    /**
     * Forwards the current values, so any edits made through gotoEidt reach the result list.
     */
    public void commit(View v) {
        Intent intent = new Intent(this, WZqueryResultListActivity.class);
        intent.putExtra("carno", mCarNo);
        intent.putExtra("carId", mCarId);
        intent.putExtra("carmache", mCarMache);
        intent.putExtra("mCityCode", mCityCode);
        startActivity(intent);
    }

    public void gotoEidt(View v) {
        Intent intent = new Intent(this, WZqueryActivity.class);
        intent.putExtra("type", "edit");
        // 2019 is the request code that onActivityResult matches, so the two must be changed
        // together.
        startActivityForResult(intent, 2019);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a missing result intent leaves the shown values as they were.
        if (requestCode == 2019 && resultCode == RESULT_OK && data != null) {
            mCarId = data.getStringExtra("carId");
            mCarMache = data.getStringExtra("carmache");

            if (TextUtils.isEmpty(mCarId)) {
                mTVcarID.setVisibility(View.GONE);
            } else {
                // Visibility is set back explicitly, since initView or an earlier edit may have
                // hidden this row.
                mTVcarID.setVisibility(View.VISIBLE);
                mTVcarID.setText("车辆识别代号：" + mCarId);
            }
            if (TextUtils.isEmpty(mCarMache)) {
                mTVcarMache.setVisibility(View.GONE);
            } else {
                mTVcarMache.setVisibility(View.VISIBLE);
                mTVcarMache.setText("发动机号码：" + mCarMache);
            }
        }
    }
}
