/*
 * Screen for adding a new running route or editing an existing one, each route being a pair of
 * send and arrive cities. The intent extra "route" set to "edit" selects edit mode, and an
 * optional "city" RunningRouteInfo fills both places and the route id. Tapping either place row
 * opens CityFilterActivity for a result, and onActivityResult stores the chosen name and shows it.
 * The complete button sends the current pair through HttpUtils as an add or update request; on
 * success it shows a toast and closes the screen.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.CityFilterBean;
import com.evnerex.bean.CitySelectBean;
import com.evnerex.bean.RunningRouteInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.AppUtil;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddRunningRouteActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "AddRunningRouteActivity";
	private static final String ROUTE_TYPE = "route";
	private static final String ROUTE_TYPE_CITY_KEY = "title";
	private static final String IS_SHOW_DEFAULT = "showDefault";
	private static final String ROUTE_EDIT = "edit";
	private static final int SELECT_SEND_CITY = 1;
	private static final int SELECT_ARRIVE_CITY = 2;
	private Intent mIntent;
	private RelativeLayout mStartPlaceLayout;
	private RelativeLayout mEndPlaceLayout;
	private TextView mInputStartPlace;
	private TextView mInputEndPlace;
	private Button mBtnComplete;
	/**
	 * Mode read from the "route" extra; only the value "edit" switches the title and the complete
	 * button to the update flow, and any other value or null means add.
	 */
	private String routeType;
	/**
	 * Current selections that are sent to the server; they change when a city is picked, while
	 * sendRoute and arriveRoute keep the values loaded from the intent.
	 */
	private String sendCity;
	private String arriveCity;
	private String sendRoute;
	private String arriveRoute;
	private String lineId;

	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.activity_add_running_route;
	}

	/**
	 * Returns false when both shown places still equal the loaded route and true once either
	 * differs, e.g. loaded A to B with start changed to C gives true.
	 */
	@Override
	protected boolean onReturnPreviousPage() {
		if (TextUtils.equals(StringUtil.safeTrimString(mInputStartPlace.getText().toString()), sendRoute)
				&& TextUtils.equals(StringUtil.safeTrimString(mInputEndPlace.getText().toString()), arriveRoute)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected AnalyticsEvent getCurrentPageEvent() {
		return AnalyticsEvent.EID_PAGE_CAR_LINE_ADD;
	}

	@Override
	protected void initView() {
		mInputStartPlace = (TextView) findViewById(R.id.input_start_place);
		mInputEndPlace = (TextView) findViewById(R.id.input_end_place);
		MyTitleView mTitle = (MyTitleView) findViewById(R.id.title_running_route);
		mBtnComplete = (Button) findViewById(R.id.complete);
		mStartPlaceLayout = (RelativeLayout) findViewById(R.id.start_place_layout);
		mEndPlaceLayout = (RelativeLayout) findViewById(R.id.end_place_layout);
		mStartPlaceLayout.setOnClickListener(this);
		mEndPlaceLayout.setOnClickListener(this);

		mIntent = getIntent();
		routeType = mIntent.getStringExtra(ROUTE_TYPE);
		RunningRouteInfo city = (RunningRouteInfo) mIntent.getSerializableExtra("city");
		if (city != null) {
			sendRoute = StringUtil.safeTrimString(city.getSendCity());
			arriveRoute = StringUtil.safeTrimString(city.getArriveCity());
			lineId = StringUtil.safeTrimString(city.getLineId());
			// The current selections are prefilled only when both loaded cities are non-empty, so
			// a half-filled route leaves both fields blank.
			if (!StringUtil.emptyString(sendRoute) && !StringUtil.emptyString(arriveRoute)) {
				sendCity = sendRoute;
				arriveCity = arriveRoute;
				mInputStartPlace.setText(sendRoute);
				mInputEndPlace.setText(arriveRoute);
			}
		}
		if (ROUTE_EDIT.equals(routeType)) {
			mTitle.setTitle(getString(R.string.running_route_edit));
			mBtnComplete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Compares the loaded route with the current selection; if nothing changed the
					// user only gets a "no update" toast and no request is sent.
					if (sendRoute.equals(sendCity) && arriveRoute.equals(arriveCity)) {
						ToastUtil.showToast(AddRunningRouteActivity.this, getString(R.string.route_no_update));
					} else {
						updateRunningRoute();
					}
				}
			});
		} else {
			mTitle.setTitle(getString(R.string.running_route_add));
			mBtnComplete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_LINE_ADD_SUBMIT);
					addRunningRoute();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		// Each row opens the same city picker; request codes 1 and 2 tell onActivityResult which
		// field the picked name belongs to, and both hide the "unlimited" choices so a concrete
		// city must be picked.
		switch (v.getId()) {
		case R.id.start_place_layout:
			StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_LINE_SEND_CITY_FILTER);
			mIntent = new Intent(this, CityFilterActivity.class);
			CitySelectBean selectBean = new CitySelectBean();
			selectBean.setTitle(getString(R.string.select_start_place));
			selectBean.setShowUnlimitedInProvince(false);
			selectBean.setShowUnlimitedInCity(false);
			mIntent.putExtra("cityData", selectBean);
			startActivityForResult(mIntent, SELECT_SEND_CITY);
			break;
		case R.id.end_place_layout:
			StatisticHandler.getInstance().onClickEvent(AnalyticsEvent.EID_CLK_LINE_ARRIVE_CITY_FILTER);
			mIntent = new Intent(this, CityFilterActivity.class);
			CitySelectBean selectBean1 = new CitySelectBean();
			selectBean1.setTitle(getString(R.string.select_end_place));
			selectBean1.setShowUnlimitedInProvince(false);
			selectBean1.setShowUnlimitedInCity(false);
			mIntent.putExtra("cityData", selectBean1);
			startActivityForResult(mIntent, SELECT_ARRIVE_CITY);
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without data is ignored, leaving the earlier selection and
		// text in place.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case SELECT_SEND_CITY:
				CityFilterBean filterBean = AppUtil.getFilterBean(data.getExtras());
				if (filterBean != null) {
					sendCity = filterBean.getSelectName();
					mInputStartPlace.setText(sendCity);
				}
				break;

			case SELECT_ARRIVE_CITY:
				CityFilterBean bean = AppUtil.getFilterBean(data.getExtras());
				if (bean != null) {
					arriveCity = bean.getSelectName();
					mInputEndPlace.setText(arriveCity);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Validates the visible text, not the stored fields, then posts sendCity and arriveCity; an
	 * empty field stops with a toast before any request.
	 */
	private void addRunningRoute() {
		if (StringUtil.emptyString(mInputStartPlace.getText().toString()) || StringUtil.emptyString(mInputEndPlace.getText().toString())) {
			ToastUtil.showToast(this, getString(R.string.input_city_name));
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("sendCity", sendCity);
		map.put("arriveCity", arriveCity);

		HttpUtils.addRunningRoute(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "addRunningRoute: onSuccess");
				ToastUtil.showToast(AddRunningRouteActivity.this, getString(R.string.add_route_success));
				finish();
			}

			// On a server failure or network error the message is shown and the screen stays open,
			// so the user can retry with the same selection.
			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "addRunningRoute: onFailure" + message);
				ToastUtil.showToast(AddRunningRouteActivity.this, message);
			}

			@Override
			public void onNetworkError(String message) {
				LogUtil.e(TAG, "addRunningRoute: onNetworkError: message=" + message);
				ToastUtil.showToast(AddRunningRouteActivity.this, message);
			}

		}, null, map, true);
	}

	/**
	 * Sends lineId together with both cities so the server can find the route to change; unlike
	 * addRunningRoute there is no empty-text check, since the edit button only calls this after
	 * the values differ from the loaded ones.
	 */
	private void updateRunningRoute() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("lineId", lineId);
		map.put("sendCity", sendCity);
		map.put("arriveCity", arriveCity);

		HttpUtils.updateRunningRoute(this, new RequestCallbackListener() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "updateRunningRoute: onSuccess");
				ToastUtil.showToast(AddRunningRouteActivity.this, getString(R.string.update_success));
				finish();
			}

			@Override
			public void onFailure(int code, String message) {
				LogUtil.e(TAG, "updateRunningRoute: onFailure" + message);
				ToastUtil.showToast(AddRunningRouteActivity.this, message);
			}

			@Override
			public void onNetworkError(String message) {
				LogUtil.e(TAG, "updateRunningRoute: onNetworkError: message=" + message);
				ToastUtil.showToast(AddRunningRouteActivity.this, message);
			}

		}, null, map, true);
	}
}
