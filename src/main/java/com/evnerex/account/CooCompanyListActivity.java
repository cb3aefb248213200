/*
 * Lists the companion-car companies fetched from the server and offers an add button that opens
 * AddCooCompanyActivity. loadData runs both from initData and from onNewIntent, so a reused
 * instance refreshes the list. The request callback carries no payload: on success getResultData
 * reads the result from GlobalEntities, hands it to the adapter and chooses between the list and
 * an empty-state image.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.adapter.CooCompanyListAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CooCompanyBean;
import com.evnerex.bean.SingleCompany;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.List;

/**
 * 结伴车列表
 */

public class CooCompanyListActivity extends BaseActivity implements View.OnClickListener {
  private final static String TAG = "CooCompanyListActivity";

  /**
   * Set in createView, which runs before initView builds the adapter with it.
   */
  private Context mContext;
  private ListView mCooCompListView;
  private CooCompanyListAdapter mCooAdapter;
  private ImageView addImg, mCompanyImage;

  @Override protected int createView(Bundle savedInstanceState) {
    mContext = this;
    return R.layout.coo_company_list;
  }

  @Override protected void initView() {
    mCooCompListView = (ListView) findViewById(R.id.coo_company_list_view);
    mCooAdapter = new CooCompanyListAdapter(mContext);
    mCooCompListView.setAdapter(mCooAdapter);
    mCompanyImage = (ImageView) findViewById(R.id.coo_company_imagemsg);
    addImg = (ImageView) findViewById(R.id.title_add_img);
    addImg.setVisibility(View.VISIBLE);
    addImg.setOnClickListener(this);
  }

  @Override protected boolean onReturnPreviousPage() {
    return false;
  }

  /**
   * Android calls this when an existing instance is brought back with a new intent instead of
   * creating another one; reloading keeps the list current.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    loadData();
  }

  @Override public void initData() {
    loadData();
  }

  @Override protected AnalyticsEvent getCurrentPageEvent() {
    return null;
  }

  private void loadData() {
    // Sent with null params; the response is picked up from GlobalEntities in getResultData.
    HttpUtils.getCooCompanyList(mContext, new RequestCallbackListener() {
      @Override public void onSuccess() {
        LogUtil.i(TAG, "onSuccess");
        getResultData();
      }

      @Override public void onFailure(int code, String message) {
        LogUtil.e(TAG, "onFailure: m=" + message);
        ToastUtil.showToast(mContext, message);
      }

      @Override public void onNetworkError(String message) {
        LogUtil.e(TAG, "onNetworkError: m=" + message);
        ToastUtil.showToast(mContext, message);
      }
    }, null, null, true);
  }

  @Override protected void onResumeTask() {
    // Reports an Umeng event named after the class's simple name each time the screen resumes.
    MobclickAgent.onEvent(this, getClass().getSimpleName());
  }

  @Override
  public void initListener() {
    super.initListener();
  }

  @Override
  public void onClick(View view) {
    LogUtil.d(TAG, "onClick");
    switch (view.getId()) {
      case R.id.title_add_img:
        Intent intent = new Intent(this, AddCooCompanyActivity.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  private void getResultData() {
    CooCompanyBean cooCompanyBean = GlobalEntities.getInstance().getCooCompanyBean();
    // With no cached bean nothing changes: the previous list and visibilities remain.
    if (cooCompanyBean != null) {
      List<SingleCompany> cooCompanies = cooCompanyBean.getContent();
      // The adapter receives the list even when it is null or empty; for example 0 companies hides
      // the list and shows the image, 3 companies shows the list.
      mCooAdapter.setData(cooCompanies);
      if (cooCompanies != null && cooCompanies.size() > 0) {
        mCooCompListView.setVisibility(View.VISIBLE);
        mCompanyImage.setVisibility(View.GONE);
      } else {
        mCooCompListView.setVisibility(View.GONE);
        mCompanyImage.setVisibility(View.VISIBLE);
      }
    }
  }
}
