/*
 * Shows a three-page swipeable introduction, then decides where the app goes when the user taps
 * the enter button on the last page or after five seconds of foreground time on that page. The
 * onward path reads parameters that a calling app may have placed inside the nested "spalshIntent"
 * extra. It stores them in SystemContext as a one-time JSON object, which autoLogin consumes to
 * choose between a third-party login, a token login with the stored token, or the login screen.
 * One Handler and Runnable carry the countdown, and the click path, onPause and onDestroy each
 * cancel it. Destroying the page records first boot and the current version name.
 */
package com.evnerex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.GuideViewPagerAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.LoginBean;
import com.evnerex.bean.LoginTokenBean;
import com.evnerex.config.SystemContext;
import com.evnerex.dao.GpsDAO;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.service.IServiceAidl;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.GpsUploader;
import com.evnerex.utils.QiYuManager;
import com.evnerex.utils.ServiceAidlUtil;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "GuidePageActivity";
    /**
     * Pages are inflated in this order. Only the last layout is searched for btn_enter, and its
     * index (length - 1) is the page on which the countdown runs.
     */
    private static final int[] mGuidImgs = {R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3
    };
	private  List<View> mViewList   ;
	private GuideViewPagerAdapter mGuidAdapter;
	private ViewPager mGuidViewPager;
	private TextView mEnter;
	private ImageView[] dots ;
	/**
	 * Set on every page change; onResume restarts the countdown only when this is the last page.
	 */
	private int currentIndex;
	/**
	 * mStartTime marks when the countdown was last posted, and mLeftTime holds the milliseconds
	 * still to wait; onPause subtracts the foreground time spent since mStartTime.
	 */
	public long mStartTime;
	public long mEndTime;
	public long mLeftTime;
	/**
	 * Built while the activity is constructed on the main thread, so the runnable runs on the UI
	 * thread.
	 */
	Handler handler = new Handler() ;
	int width ;
	/**
	 * Filled from the one-time JSON in autoLogin and read by thirdLogin and getThirdLoginResult. A
	 * key missing from that JSON leaves the value from any earlier call.
	 */
	private String mThirdToken;
	private String mThirdMobile;
	private String mThirdType;
	private String mThirdId;
	private String mThirdAppKey;
	private String mThirdAppName;
	private boolean mIsFromThirdApp;
	/**
	 * Held in a field so the button's listener can dismiss it.
	 */
	protected Dialog mDialog;

	@Override
	protected int createView(Bundle savedInstanceState) {
		return R.layout.activity_guide_page;
	}

	@Override
	protected void initView() {
		mViewList = new ArrayList<View>();

		width = DisplayUtil.getCurrentScreenParams(this).widthPixels;
		// Each page is inflated without a parent. Only the last page's button gets the "enter" tag
		// and this listener, because onClick matches on that tag.
		for (int i = 0; i < mGuidImgs.length; i++) {
			View view = LayoutInflater.from(this).inflate(mGuidImgs[i], null);
			if (i == mGuidImgs.length - 1) {
				mEnter = (TextView) view.findViewById(R.id.btn_enter);
				mEnter.setTag("enter");
				mEnter.setOnClickListener(this);
			}
			mViewList.add(view);
		}
		mGuidViewPager = (ViewPager) findViewById(R.id.vp_guide);
		mGuidAdapter  = new GuideViewPagerAdapter(mViewList);
		mGuidViewPager.setAdapter(mGuidAdapter);
		mGuidViewPager.addOnPageChangeListener(new PageChangeListener());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_GOODS_LOGIN;
	}

	@Override
	protected void onResumeTask() {
		super.onResumeTask();
	}

	@Override
	public void onClick(View view) {
		// The pending callback is removed first so the countdown cannot call doJumpPage a second
		// time after the tap.
		if (view.getTag().equals("enter")) {
			handler.removeCallbacks(runnable);
			doJumpPage();
		}
	}


	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			
			// Every arrival on the last page restarts a full 5000 ms wait, and moving to any other
			// page cancels it. For example, swiping 3→2→3 posts a fresh 5000 ms.
			if (position == mGuidImgs.length - 1) {
		        mStartTime = System.currentTimeMillis();

				mLeftTime = 5 * 1000;
				handler.postDelayed(runnable,mLeftTime);
			}else{
				handler.removeCallbacks(runnable);
			}
		}

	}

	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			doJumpPage();
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		
		mEndTime = System.currentTimeMillis();
		// Example: the countdown is posted at t=0 with 5000, and the page is paused at t=2000,
		// leaving 3000. onResume then posts 3000 and resets mStartTime.
		mLeftTime -= (mEndTime - mStartTime); 
		handler.removeCallbacks(runnable);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (currentIndex == mGuidImgs.length - 1) {
			mStartTime = System.currentTimeMillis();
			handler.postDelayed(runnable, mLeftTime);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the guide as seen and saves the current version name, however the page was left.
		// Removing the callback stops the runnable from firing after destruction.
		SystemContext.getInstance().setHaveFirstBoot();
        SystemContext.getInstance().saveCurrentVersion(
                        AppUtil.getAppVersionName(GuidePageActivity.this));
		handler.removeCallbacks(runnable);
	}

	 /**
     * DIP到PIX转换
     */
    public int DIPtoPIX(Context context, int dip) {

        // Rounds half away from zero by adding ±0.5 before truncation. Example: dip 10 at density
        // 2.75 gives 27.5 + 0.5 = 28, and dip -3 at density 1.5 gives -4.5 - 0.5 = -5.
        float density = context.getResources().getDisplayMetrics().density;

        float temp = 0.0f;

        float valueDIP = dip;

        int valuePIX;

        if (dip >= 0)

        temp = 0.5f;

        else

        temp = -0.5f;

        valuePIX = (int) (valueDIP * density + temp);

        return valuePIX;

    }

	/**
	 * The cast requires the view to sit in a LinearLayout. Selected dots become 25dp wide and
	 * others 10dp; all are 10dp high with 4dp side margins, and the enabled state follows the
	 * selection.
	 */
	public void setCheck(ImageView imageView, boolean isCheck) {

		if (imageView != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			lp.height = DIPtoPIX(this, 10);
			lp.leftMargin = DIPtoPIX(this, 4);
			lp.rightMargin = DIPtoPIX(this, 4);
			if (isCheck) {
				lp.width = DIPtoPIX(this, 25);
			} else {
				lp.width = DIPtoPIX(this, 10);
			}
			imageView.setEnabled(isCheck);
			imageView.setLayoutParams(lp);
		}
	}
	
	/**
	 * Runs while the previous user's token is still stored, so the GPS upload is sent under that
	 * token before the local points are deleted.
	 */
	private void doLogout() {
		LogUtil.d("GuidePageActivity", "doLogout");
		
        String userToken = SystemContext.getInstance().getToken();
		
        GpsUploader uploader = GpsUploader.getInstance(this);
        uploader.upload(userToken);

        GpsDAO gpsDAO = GpsDAO.getInstance(this);
        gpsDAO.deleteAllGpsPoints();
	}
	
	private void doJumpPage() {
		LogUtil.d("GuidePageActivity", "doJumpPage");
		
		// The launching intent is expected to carry another Intent under this key; without it,
		// every parameter keeps its empty default and the path goes straight to autoLogin.
		Intent intent = getIntent().getParcelableExtra("spalshIntent");
		
		String token = "";
		String mobile = "";
		String type = "";
		String appKey = "";
		String id = "";
		String appName = "";
		boolean isFromThirdApp = false;
		
		if (intent != null) {
			if (intent.hasExtra("is_from_third_app")) {
				isFromThirdApp = intent.getBooleanExtra("is_from_third_app", false);
			}

			if (intent.hasExtra("token")) {
				token = intent.getStringExtra("token");
			}
			
			if (intent.hasExtra("account")) {
				mobile = intent.getStringExtra("account");
			}
			
			if (intent.hasExtra("type")) {
				type = intent.getStringExtra("type");
			}
			
			if (intent.hasExtra("appKey")) {
				appKey = intent.getStringExtra("appKey");
			}
			
			if (intent.hasExtra("id")) {
				id = intent.getStringExtra("id");
			}
			
			if (intent.hasExtra("appName")) {
				appName = intent.getStringExtra("appName");
			}
			
			// The charset-name constructor declares a checked exception; it is only logged, and
			// appName is still used as read.
			try {
				appName = new String(StringUtil.safeString(appName).getBytes(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				LogUtil
				.e(TAG, e.getMessage());
			}
			
			LogUtil.i(TAG, "getThirdAppParams: account=" + mobile + 
					",type=" + type + ",appKey=" + appKey + ",id=" + id + ",appName=" + appName);
		}
		
		if (isFromThirdApp) {
			// Either value being present counts as a hand-off. The old session's GPS data is
			// flushed, and the parameters are saved for autoLogin to consume once.
			if (!StringUtil.emptyString(token) || !StringUtil.emptyString(mobile)) {
				doLogout();
				
				JSONObject runOnce = new JSONObject();
				try {
					runOnce.put("token", token);
					runOnce.put("type", type);
					runOnce.put("id", id);
					runOnce.put("account", mobile);
					runOnce.put("appKey", appKey);
					runOnce.put("appName", appName);
				} catch (JSONException e) {
					LogUtil.e(TAG, "doJumpPage: e=" + e.getMessage());
				}
				
				SystemContext.getInstance().setRunOnce(runOnce);
			}
			
			// A full login needs both token and account. Otherwise the dialog's button still calls
			// autoLogin, which handles the partial parameters saved above.
			if (!StringUtil.emptyString(token) && !StringUtil.emptyString(mobile)) {
				autoLogin();
			} else {
				showFailDialog(this);
			}
		} else {
			autoLogin();
		}
	}
	
	private void jumpToLoginPage() {
    	Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack.
		finish();
	}
	
	private void autoLogin() {
		LogUtil.d(TAG, "autoLogin");
		
		// A run-once object means a calling app supplied parameters; without one, the stored
		// session is used.
		JSONObject runOnce = SystemContext.getInstance().getRunOnce();
		if (runOnce != null) {
			LogUtil.d(TAG, "autoLogin: runOnce present");
			mIsFromThirdApp = true;
			
			try {
				if (runOnce.has("token")) {
					mThirdToken = runOnce.getString("token");
				}
				if (runOnce.has("account")) {
					mThirdMobile = runOnce.getString("account");
				}
				if (runOnce.has("type")) {
					mThirdType = runOnce.getString("type");
				}
				if (runOnce.has("id")) {
					mThirdId = runOnce.getString("id");
				}
				if (runOnce.has("appKey")) {
					mThirdAppKey = runOnce.getString("appKey");
				}
				if (runOnce.has("appName")) {
					mThirdAppName = runOnce.getString("appName");
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, "autoLogin: e=" + e.getMessage());
			}
			
			//第三方参数只使用一次
			SystemContext.getInstance().setRunOnce(null);
			
			// Both present: the stored user is cleared and a login with the third-party account is
			// made. Only the account present: the stored session is reused only when its mobile
			// matches. Only the token present: the user is sent to the login screen.
			if (!StringUtil.emptyString(mThirdToken) && !StringUtil.emptyString(mThirdMobile)) {
				clearUserInfo();
				thirdLogin();
			} else if (StringUtil.emptyString(mThirdToken) && !StringUtil.emptyString(mThirdMobile)) {
				String mobile = SystemContext.getInstance().getMobile();
				if (mThirdMobile.equals(mobile)) {
					generalLogin();
				} else {
					clearUserInfo();
					
					jumpToLoginPage();
				}
			} else if (StringUtil.emptyString(mThirdMobile) && !StringUtil.emptyString(mThirdToken)) {
				clearUserInfo();
				
				jumpToLoginPage();
			}
		} else {
			generalLogin();
		}
	}
	
	private void thirdLogin() {
		// The token is stored before the request and reset to "" in both failure callbacks.
		SystemContext.getInstance().setToken(mThirdToken);
		
		Map<String, String> headers = null;
		Map<String, String> params = new HashMap<String, String>();
		// The request carries the trimmed account, the device ID and the push client ID.
		params.put("mobile", StringUtil.safeTrimString(mThirdMobile));
		params.put("deviceId", AppUtil.getDeviceID(this));
		String clientId = PushManager.getInstance().getClientid(this);
		params.put("clientId", clientId);
		HttpUtils.loginWithNoCaptcha(this, new RequestCallbackListener() {
			
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "loginWithNoCaptcha: onSuccess");
				
				// On success, navigation happens only if the response left a LoginBean in
				// GlobalEntities.
				getThirdLoginResult();
				sendUMEvent("login");
			}
			
			@Override
			public void onFailure(int errorCode, String errorStr) {
				LogUtil.e(TAG, "loginWithNoCaptcha: onFailure: code=" + errorCode + ",message=" + errorStr);
				SystemContext.getInstance().setToken("");
				ToastUtil.showToast(GuidePageActivity.this, errorStr);
				sendUMEvent("loginFailure");
				
				jumpToLoginPage();
			}
			
			@Override
			public void onNetworkError(String errorStr) {
				LogUtil.e(TAG, "loginWithNoCaptcha: onNetworkError: message=" + errorStr);
				SystemContext.getInstance().setToken("");
				ToastUtil.showToast(GuidePageActivity.this, errorStr);
				sendUMEvent("loginFailure");
				
				jumpToLoginPage();
			}
		}, headers, params, true);
	}
	
	private void clearUserInfo() {
		SystemContext.getInstance().setToken("");
		SystemContext.getInstance().setMobile("");
	}
	
	private void generalLogin() {
		LogUtil.d(TAG, "generalLogin");
		
		// An empty stored token skips the request and goes straight to the login screen.
		final String token = SystemContext.getInstance().getToken();
		if (!TextUtils.isEmpty(token)) {
			sendUMEvent("login");
			
			Map<String, String> headers = null;
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "C");
			HttpUtils.loginToken(this, new RequestCallbackListener() {
				
				@Override
				public void onSuccess() {
					LogUtil.i(TAG, "loginToken: onSuccess");
					// The response bean is read from GlobalEntities, where the request puts it. A
					// non-empty mobile from it replaces the stored one.
					LoginTokenBean loginTokenBean = GlobalEntities.getInstance().getLoginTokenBean();
					LoginTokenBean.LoginTokenContent content = loginTokenBean.getContent();
					if (content != null) {
						String mobi = content.getMobile();
						if (!StringUtil.emptyString(mobi)) {
							SystemContext.getInstance().setMobile(mobi);
						}
					}

					Intent intent = new Intent(GuidePageActivity.this, MainTabFragment.class);
					startActivity(intent);
					
					// The bound service, when present, receives the same token. A RemoteException
					// is only logged, and the page still finishes.
					IServiceAidl serviceAidl = ServiceAidlUtil.getInstance().getServiceAidl();
					if (serviceAidl != null) {
						try {
							serviceAidl.setToken(token);
						} catch (RemoteException e) {
							LogUtil.e(TAG, "loginToken: e=" + e.getMessage());
						}
					}
					
					finish();
				}
				
				@Override
				public void onFailure(int errorCode, String errorStr) {
					LogUtil.e(TAG, "loginToken: onFailure: code=" + errorCode + ",message=" + errorStr);
					ToastUtil.showToast(GuidePageActivity.this, errorStr);
					
					// Both failure paths drop the stored session, return to the login screen and
					// call QiYuManager.logout().
					clearUserInfo();
					jumpToLoginPage();
					
					QiYuManager.logout();
				}
				
				@Override
				public void onNetworkError(String errorStr) {
					LogUtil.e(TAG, "loginToken: onNetworkError: message=" + errorStr);
					ToastUtil.showToast(GuidePageActivity.this, errorStr);
					
					clearUserInfo();
					jumpToLoginPage();
					
					QiYuManager.logout();
				}
			}, headers, null, true);
		} else {
			jumpToLoginPage();
		}
	}
	
	private void getThirdLoginResult() {
		// With a null bean, nothing is saved and the page stays open.
		LoginBean loginBean = GlobalEntities.getInstance().getLoginBean();
		if (loginBean != null) {
			SystemContext instance = SystemContext.getInstance();
			instance.setToken(mThirdToken);
			instance.setMobile(mThirdMobile);
			instance.setUserId(loginBean.getUserId());
			
			// The third-party values are forwarded as extras, so the next screen knows which
			// calling app to return to.
			Intent intent = new Intent(this, MainTabFragment.class);
			intent.putExtra("third_type", mThirdType);
			intent.putExtra("third_id", mThirdId);
			intent.putExtra("third_app_key", mThirdAppKey);
			intent.putExtra("third_app_name", mThirdAppName);
			intent.putExtra("is_from_third_app", mIsFromThirdApp);
			startActivity(intent);
			finish();
		}
	}
	
	private void sendUMEvent(String eventId) {
	      AppUtil.sendUMEvent(this, eventId, null);
    }
	
	private void showFailDialog(Context context) {
    	if (context != null) {
    		mDialog = DialogTools.createDialog(context, 0, "", 
    				context.getString(R.string.third_app_params_invalid), "确定", new View.OnClickListener() {
	    				
	    				@Override
	    				public void onClick(View v) {
	    					// Retrying autoLogin re-reads SystemContext's run-once object, which
	    					// doJumpPage saved only if a token or an account was present.
	    					mDialog.dismiss();
	    					
	        				autoLogin();
	    				}
	    			}, false);
	    			mDialog.show();
    	}
    }
	
	/**
	 * These three base-class hooks all answer false; what each flag controls is decided in
	 * BaseActivity.
	 */
	@Override
	public boolean shouldCheckLocation() {
		return false;
	}
	
	@Override
	public boolean needCheckSdcardPermission() {
		
		return false;
	}

	@Override
	public boolean shouldSetTitleGray() {
		return false;
	}
}
