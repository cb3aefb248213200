/*
 * Collects the extra vehicle details that a traffic-violation lookup needs for the user's first
 * car. On start it shows that car's plate and sends the plate's first two characters to
 * HttpUtils.findCityParam. The answer, read from GlobalEntities, decides whether the
 * identification code and engine number are required and how many trailing characters to ask for.
 * commit checks the required fields. It then either returns the entered values to a caller that
 * opened the screen with type "edit", or opens WZqueryPreActivity with the plate, both fields and
 * the city code.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityParamBean;
import com.evnerex.bean.UserDetailsBean;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WZqueryActivity extends BaseActivity {
    private String TAG = "WZqueryActivity";
    /**
     * Plate of the first car; commit reads it back from this view as text.
     */
    private TextView mTVcardNo;
    private EditText mETclassa;
    private EditText mETengineno;

    @Override
    protected int createView(Bundle saveInstanceState) {
        return R.layout.activity_wz_query;
    }

    @Override
    protected void initView() {
        mTVcardNo = (TextView) findViewById(R.id.tv_card_no);
        mETclassa = (EditText) findViewById(R.id.classa);
        mETengineno = (EditText) findViewById(R.id.enginino);
        //车牌号
        UserDetailsBean userDetailsBean = GlobalEntities.getInstance().getUserDetailsBean();
        if (userDetailsBean != null) {
            // Only the first car in the user's list is used; any further cars are ignored.
            if (userDetailsBean.getCars().size() > 0) {
                String mCardNo = userDetailsBean.getCars().get(0).getCarNo();
                if (mCardNo != null) {
                    mTVcardNo.setText(mCardNo);
                    // The length check keeps substring(0, 2) from throwing, so a one-character
                    // plate skips the lookup; for example "AB1234" sends "AB".
                    if (mCardNo.length() > 1) {
                        findCityParam(mCardNo.substring(0, 2));
                    }
                }
            }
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
     * 查询车辆所在城市参数信息
     */
    private void findCityParam(String hphm) {
        Map<String, String> map = new HashMap<>();
        map.put("hphm", hphm);
        HttpUtils.findCityParam(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "findCityParam: onSuccess");
                CityParamBean cityParamBean = GlobalEntities.getInstance().getCityParamBean();
                if (cityParamBean != null) {
                     CityParamBean.ContentBean contentBean= cityParamBean.getContent();
                    if (contentBean!= null) {
                        //车辆识别代号
                        if ("1".equals(contentBean.getClassa())) {
                            if ("0".equals(contentBean.getClassno())) {
                                mETclassa.setHint("输入车辆识别代号");
                            } else {
                                mETclassa.setHint("输入车辆识别代号后"+contentBean.getClassno()+"位");
                            }
                        } else if ("0".equals(contentBean.getClassa())) {
                                mETclassa.setHint("输入车辆识别代号");
                        }

                        //发动机号
                        if ("1".equals(contentBean.getEngine())) {
                            if ("0".equals(contentBean.getEngineno())) {
                                mETengineno.setHint("输入发动机号");
                            } else {
                                mETengineno.setHint("输入发动机号后"+contentBean.getEngineno()+"位");
                            }
                        } else if ("0".equals(contentBean.getEngine())) {
                            mETengineno.setHint("输入发动机号");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "findCityParam: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(WZqueryActivity.this, message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "findCityParam: onNetworkError: message=" + message);
                ToastUtil.showToast(WZqueryActivity.this, message);
            }
        }, null, map, true,false);
    }

    /**
     * Takes a View so it can serve as a button click handler. If no city parameters have arrived,
     * nothing is checked and empty fields pass through unchanged.
     */
    public void commit(View v) {
        CityParamBean cityParamBean = GlobalEntities.getInstance().getCityParamBean();
        if (cityParamBean != null) {
            CityParamBean.ContentBean contentBean= cityParamBean.getContent();
            if (contentBean!= null) {
                if ("1".equals(contentBean.getClassa()) && TextUtils.isEmpty(mETclassa.getText())) {
                    ToastUtil.showToast(this, "请输入车辆识别代号");
                    return;
                }
                if ("1".equals(contentBean.getEngine()) && TextUtils.isEmpty(mETengineno.getText())) {
                    ToastUtil.showToast(this, "请输入发动机号");
                    return;
                }
            }
        }

        // Edit mode hands the two fields back to the caller as carId and carmache;
        // WZqueryPreActivity opens this screen this way and reads them in onActivityResult.
        if ("edit".equals(getIntent().getStringExtra("type"))) {
            Intent intent = new Intent();
            // Prefixing "" turns the Editable into a plain String extra.
            intent.putExtra("carId", "" + mETclassa.getText());
            intent.putExtra("carmache", "" + mETengineno.getText());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(this, WZqueryPreActivity.class);
            intent.putExtra("carno", "" + mTVcardNo.getText());
            intent.putExtra("carId", "" + mETclassa.getText());
            intent.putExtra("carmache", "" + mETengineno.getText());
            // Stays empty when no city parameters were loaded, so the next screen receives an
            // empty city code.
            String mCityCode= "";
            if (cityParamBean != null && cityParamBean.getContent()!=null) {
                 mCityCode = cityParamBean.getContent().getCity_code();
            }
            intent.putExtra("mCityCode", mCityCode);
            startActivity(intent);
        }
    }

}
