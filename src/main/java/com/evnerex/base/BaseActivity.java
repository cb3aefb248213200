/*
 * Base screen for the app's activities: onCreate runs the subclass hooks in a fixed order
 * (createView, initView, initListener, initData) and then caches the page's analytics event, which
 * onResume and onPause report as page start and end. On resume it checks the storage permission.
 * The first grant also sets up log and statistics collection once per process, and only after that
 * does onResumeTask run. The class also shares one reusable DialogManager, a loading dialog,
 * back-key confirmation, foreground/background tracking through BaseApplication.isAlive, and tip
 * dialogs that send the user to the first auth or wallet step still missing.
 */
package com.evnerex.base;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.account.RealNameUploadActivity;
import com.evnerex.account.LoginActivity;
import com.evnerex.account.MyCarActivity;
import com.evnerex.account.RealNameAuthActivity;
import com.evnerex.account.SwipeBackActivity;
import com.evnerex.account.WalletOpenActivity;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.LogHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.Navigation;
import com.evnerex.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.List;

public abstract class BaseActivity extends SwipeBackActivity {
	/**
	 * Created lazily by getDialog and then reused, so every dialog built through getDialog or
	 * showTipsDialog reconfigures this one instance.
	 */
	protected DialogManager mDialogManager; // 显示Alert
	private LoadingDialog mProgress;
	private static final String TAG = "BaseActivity";
	//具备读写sdcard的权限
	private static final String[] MULTI_PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
	private static final int REQUIRE_STORAGE_PERMISSION = 0;
	/**
	 * Makes hasExternalStorageAndLocationPermission ask the system only the first time; later
	 * misses show a toast instead.
	 */
	private boolean mIsFirst = true;
	private OnActivityFinishingCallbackListener finishingCallbackListener;
	private XEventType.AnalyticsEvent mCurrentPageEvent;
	protected Navigation mNavigation;
	Dialog dialog;
	AlertDialog.Builder normalDialog;
	/**
	 * The four auth flags are cached by showTipsDialog for which 0 or 2 and read later by
	 * gotoRealNameActivity; until then they stay false.
	 */
	private boolean realAuthFlag;
	private boolean carAuthFlag;
	private boolean carAuthPhotoFlag;
	private boolean realAuthPhotoFlag;

	protected boolean mIsCollectionPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When initFloag returns true, the activity finishes without registering with AppManager,
		// inflating a view or running any init hook.
		if (initFloag()) {
			finish();
		} else {
			AppManager.getInstance().addActivity(this);
			mNavigation = Navigation.getInstance(this);
			// A zero result means the subclass set its content view itself, so setContentView is
			// skipped.
			int resId = createView(savedInstanceState);
			if (resId != 0) {
				setContentView(resId);
			}
			// The title lookups throw if the layout lacks these views or they have other types,
			// and setTitleGray does no null checks; any exception is logged so the rest of setup
			// still runs.
			try {
				TextView mImgBackArrow = (TextView) findViewById(R.id.img_back_arrow);

				if (mImgBackArrow != null) {
					mImgBackArrow.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							closePage();
						}
					});
				}

				if (shouldSetTitleGray()) {
					setTitleGray();
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "onCreate: e=" + e.getMessage());
			}

			// The layout flags let content draw under a transparent status bar; setStatusBarColor
			// exists only from API 21, hence the version guard.
			if (shouldSetUiFullScreen() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

				View decorView = getWindow().getDecorView();
				decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				getWindow().setStatusBarColor(Color.TRANSPARENT);
			}

			initView();
			initListener();
			initData();
			// Read after the init hooks so the subclass can use state set there; onResume and
			// onPause report this cached value.
			mCurrentPageEvent = getCurrentPageEvent();
		}
	}

	protected abstract int createView(Bundle savedInstanceState);

	protected abstract XEventType.AnalyticsEvent getCurrentPageEvent();

	protected void initListener() {
	}

	protected abstract void initView();

	protected void initData() {
	}

	/**
	 * Each overload lazily creates the shared DialogManager, configures it through the matching
	 * createDialog overload and returns it, so callers must call show() themselves.
	 */
	protected DialogManager getDialog(int iconResId, String title, String message, String positiveBtnText,
	                                  View.OnClickListener positiveBtnClickListener, String negativeBtnText,
	                                  View.OnClickListener negativeBtnClickListener) {
		if (mDialogManager == null) {
			mDialogManager = new DialogManager(this);
		}
		mDialogManager.createDialog(
				iconResId,
				title,
				message,
				positiveBtnText,
				positiveBtnClickListener,
				negativeBtnText,
				negativeBtnClickListener);
		return mDialogManager;
	}

	protected DialogManager getDialog(int iconResId, String title, String message, String btnText,
	                                  View.OnClickListener btnClickListener) {
		if (mDialogManager == null) {
			mDialogManager = new DialogManager(this);
		}
		mDialogManager.createDialog(iconResId, title, message, btnText, btnClickListener);
		return mDialogManager;
	}

	public DialogManager getDialog(int iconResId, String title, String message, String positiveBtnText,
	                               View.OnClickListener positiveBtnClickListeners, String negativeBtnText,
	                               View.OnClickListener negativeBtnClickListener, boolean hasTime) {
		if (mDialogManager == null) {
			mDialogManager = new DialogManager(this);
		}
		mDialogManager.createDialog(
				iconResId,
				title,
				message,
				positiveBtnText,
				positiveBtnClickListeners,
				negativeBtnText,
				negativeBtnClickListener,
				hasTime);
		return mDialogManager;
	}

	/**
	 * Returning true means the page holds unsaved input, so closePage and the back key show a
	 * confirm dialog instead of finishing.
	 */
	protected abstract boolean onReturnPreviousPage();

	/**
	 * Subclasses return true to finish immediately in onCreate and skip all setup.
	 */
	public boolean initFloag() {
		return false;
	}

	// confirm dialog
	protected void showConfirmDialog() {
		// The first button keeps the user on the page, while the second dismisses and then calls
		// finish(), which also fires the finishing callback.
		mDialogManager = getDialog(
				R.mipmap.icon_logo,
				"退出确认",
				"当前信息未保存，确定退出吗？",
				"继续填写",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDialogManager != null) {
							mDialogManager.dismiss();
						}
					}
				},
				"放 弃",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mDialogManager != null) {
							mDialogManager.dismiss();
						}
						finish();
					}
				});
		mDialogManager.show();
	}

	public void closePage() {
		if (!onReturnPreviousPage()) {
			finish();
		} else {
			// show dialog
			showConfirmDialog();
		}
	}

	public void showProgress() {
		if (mProgress == null) {
			mProgress = new LoadingDialog(this);
		}
		// Set on every call because an existing LoadingDialog is reused until stopProgress clears
		// it.
		mProgress.setCanceledOnTouchOutside(false);
		mProgress.show();
	}

	public void stopProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
		// Cleared even when not showing, so the next showProgress builds a fresh LoadingDialog.
		mProgress = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.d(TAG, " onResume className=" + this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		if (mIsCollectionPage) {
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
		}

		// With the default false, every resume goes through comsultPermissionCheck; subclasses
		// returning true run the check only on the first resume and afterwards call onResumeTask
		// only if permission was granted.
		if (shouldShowPermissionSuggestDialog()) {
			if (mIsFirstRequestPermissionDialog) {
				mIsFirstRequestPermissionDialog = false;
				comsultPermissionCheck();
			} else if (mIsHasPermission) {
				onResumeTask();
			}
		} else {
			comsultPermissionCheck();
		}

		//Statistics page start
		StatisticHandler.getInstance().onPageStartEvent(mCurrentPageEvent);
	}

	// For counting page
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.d(TAG, " onPageEnd className=" + this.getClass().getSimpleName());
		if (mIsCollectionPage) {
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}
		MobclickAgent.onPause(this);

		//Statistics page end
		StatisticHandler.getInstance().onPageEndEvent(mCurrentPageEvent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// Returning true consumes the key-up, so the back action does not run and the page stays
		// until the dialog's discard button finishes it.
		if (keyCode == KeyEvent.KEYCODE_BACK && onReturnPreviousPage()) {
			showConfirmDialog();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Evaluated as (back and long-press) or super: a long-press back is consumed and never
		// dispatched, and everything else goes to super.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.isLongPress() || super.dispatchKeyEvent(event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	/**
	 * do something to finish the activity
	 */
	private void finishInner() {
		// The listener is cleared after it fires, so finish() followed by onDestroy calls it only
		// once.
		if (finishingCallbackListener != null) {
			finishingCallbackListener.onFinishing();
			finishingCallbackListener = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		finishInner();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finishInner();
		stopProgress();
		// Removes this activity from AppManager's list, matching the addActivity in onCreate.
		AppManager.getInstance().finishActivity(this);
	}

	protected boolean isLogin() {
		boolean result = true;
		// An empty or null token counts as logged out; the login screen starts and the caller gets
		// false, so it should stop its action.
		String Token = SystemContext.getInstance().getToken();
		LogUtil.d(TAG, "isLogin: Token=" + Token);
		if (TextUtils.isEmpty(Token)) {
			result = false;
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
		return result;
	}

	protected void onResumeTask() {
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, the first call asks the system
	 * and the result comes back through onRequestPermissionsResult with code
	 * REQUIRE_STORAGE_PERMISSION; any later miss only shows a toast, and false is returned in both
	 * cases.
	 */
	private boolean hasExternalStorageAndLocationPermission() {
		boolean hasPermission = false;
		boolean hasStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		if (!hasStorage) {
			if (mIsFirst) {
				ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUIRE_STORAGE_PERMISSION);
				mIsFirst = false;
			} else {
				ToastUtil.showToast(this, getString(R.string.open_permission_failure));
			}
		} else {
			hasPermission = true;
		}

		return hasPermission;
	}

	/**
	 * Called after a denial, on API 23 and up. If the rationale should be shown (a plain denial),
	 * the dialog asks again. Otherwise the user blocked further prompts, so it offers the app's
	 * system settings page. Either dialog's cancel button, and any API below 23, exit the whole
	 * app through AppManager.
	 */
	private void requestPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			boolean isRe = false;
			for (String permission : MULTI_PERMISSIONS) {
				isRe = isRe || ActivityCompat.shouldShowRequestPermissionRationale(this, StringUtil.safeString(permission));
			}
			LogUtil.d(TAG, "requestPermission: isRe=" + isRe);
			if (isRe) {
				mDialogManager = getDialog(R.mipmap.ic_launcher, "提示",
						getString(R.string.open_storage_permission_way),
						"确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mDialogManager != null) {
									mDialogManager.dismiss();
								}
								ActivityCompat.requestPermissions(BaseActivity.this,
										MULTI_PERMISSIONS,
										REQUIRE_STORAGE_PERMISSION);
							}
						},
						"取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mDialogManager != null) {
									mDialogManager.dismiss();
								}
								AppManager.getInstance().appExit(BaseActivity.this);
							}
						});
				// Both flags stop the user from closing the dialog without choosing a button.
				mDialogManager.setCancelable(false);
				mDialogManager.setCanceledOnTouchOutside(false);
				mDialogManager.show();

			} else {
				mDialogManager = getDialog(R.mipmap.ic_launcher, "提示",
						getString(R.string.open_storage_permission_way),
						"确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mDialogManager != null) {
									mDialogManager.dismiss();
								}
								// Builds a package: URI for this app so the settings screen opens
								// its details page, and this activity finishes so it runs again
								// after the user returns.
								Uri packageURI = Uri.parse("package:" + getPackageName());
								Intent intent = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
								startActivity(intent);
								finish();
							}
						},
						"取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mDialogManager != null) {
									mDialogManager.dismiss();
								}
								AppManager.getInstance().appExit(BaseActivity.this);
							}
						});
				mDialogManager.setCancelable(false);
				mDialogManager.setCanceledOnTouchOutside(false);
				mDialogManager.show();
			}
		} else {
			ToastUtil.showToast(this, getString(R.string.open_storage_permission_failure));
			AppManager.getInstance().appExit(this);
		}
	}

	private boolean mIsFirstRequestPermission = true;
	private boolean mIsFirstRequestPermissionDialog = true;
	private boolean mIsHasPermission = false;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull
	int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogUtil.d(TAG, "onRequestPermissionsResult: requestCode=" + requestCode);
		switch (requestCode) {
			case REQUIRE_STORAGE_PERMISSION: {
				boolean isPermissionOk = true;
				// An empty grantResults array leaves isPermissionOk true, so it is handled like a
				// grant; otherwise any single denial in the array makes the whole request fail.
				if (grantResults.length > 0) {
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							isPermissionOk = false;
						}
					}
				}

				LogUtil.d(TAG, "onRequestPermissionsResult: isPermissionOk=" + isPermissionOk);

				if (isPermissionOk) {
					mIsHasPermission = true;
					// On a grant this only runs initLog; onResumeTask is left to
					// comsultPermissionCheck, which calls it when mIsHasPermission is already
					// true.
					initLog();
				} else {
					mIsHasPermission = false;
					requestPermission();
				}
			}
			break;
		}
	}

	/**
	 * Guarded by the static mIsFirstLogin, so log and statistics setup run once per process
	 * whichever activity gets the permission first.
	 */
	private void initLog() {
		if (mIsFirstLogin) {
			LogHandler logHandler = LogHandler.getInstance();
			logHandler.initLogController(getApplicationContext());
			logHandler.initLogCollect();
			logHandler.initLogUpload();
			// The global config came at the splash, before this setup: the uploads take its settings here.
			logHandler.handleLogMessage(GlobalConfigUtil.getInstance().getJsonObject("log"));

			StatisticHandler.getInstance().init(getApplicationContext());
			StatisticHandler.getInstance().initUpload();
			// Statistics get the whole global config object, while logging only gets its "log"
			// entry.
			StatisticHandler.getInstance().handStatisticData(GlobalConfigUtil.getInstance().getGlobalConfigJsonObject());
			StatisticHandler.getInstance().onDeviceInfo(SystemContext.getInstance().getMobile());
			mIsFirstLogin = false;
		}
	}

	/**
	 * Static, so it is shared by all activities and resets only with a new process.
	 */
	private static boolean mIsFirstLogin = true;

	void setFinishingCallbackListener(OnActivityFinishingCallbackListener finishingCallbackListener) {
		this.finishingCallbackListener = finishingCallbackListener;
	}


	/**
	 * True only when some running process has a name equal to the package name and foreground
	 * importance; a null process list or missing ActivityManager gives false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		boolean running = false;

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			if (appProcesses == null) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				// The name of the process that this object is associated with.
				if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager
						.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					running = true;
					break;
				}
			}
		}
		return running;

	}

	@Override
	protected void onStart() {
		super.onStart();
		// isAlive is false only after an onStop that found the app out of the foreground, so
		// goForward runs when the app comes back, not on moves between screens.
		if (!BaseApplication.isAlive) {
			// app forward
			goForward();
		}

		BaseApplication.isAlive = true;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Checked after super.onStop; if another of the app's activities is now in front, the app
		// still counts as foreground and goBack is skipped.
		if (!isAppOnForeground()) {
			BaseApplication.isAlive = false;

			// app back
			goBack();
		}
	}

	/**
	 * app进入后台, app及其所有Activity的onStop之后被调用, 相当于OnBackground()
	 */
	public void goBack() {
		LogUtil.d(TAG, "APP goto Back");
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * app进入前台，第一个activity的onStart方法开始时被调用, 相当于OnForeground()
	 */
	public void goForward() {
		LogUtil.d(TAG, "APP goto forward");
		if (shouldCheckLocation()) {

		}
	}

	public boolean shouldCheckLocation() {
		return true;
	}

	public boolean needCheckSdcardPermission() {
		return true;
	}

	public boolean shouldShowPermissionSuggestDialog() {
		return false;
	}

	public boolean shouldSetUiFullScreen() {
		return false;
	}

	public boolean shouldSetTitleGray() {
		return true;
	}

	public void setTitleGray() {
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
		RelativeLayout mTitleContainer = (RelativeLayout) findViewById(R.id.title_inner);
		mTitleContainer.setBackgroundColor(Color.parseColor("#ffffff"));

		TextView mTitleBack = ((TextView) findViewById(R.id.img_back_arrow));
		mTitleBack.setText("");
		Drawable dra = getResources().getDrawable(R.drawable.icon_left_black_gray);
		// setCompoundDrawables uses the drawable's bounds as they are, so they are set here to 10
		// by 18 dp converted to pixels.
		dra.setBounds(0, 0, DisplayUtil.getInstance().dp2px(this, 10),
				DisplayUtil.getInstance().dp2px(this, 18));
		mTitleBack.setCompoundDrawables(dra, null, null, null);

		TextView mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setTextColor(Color.parseColor("#000000"));
	}

	/**
	 * For which 0 or 2, shows the bottom auth dialog for the first missing step. Any other value
	 * shows the wallet prompt through the shared DialogManager, whose first button opens
	 * WalletOpenActivity.
	 */
	public void showTipsDialog(final Context context, final int which) {

		final String content;
		final String btnOk;

		if (which == 0 || which == 2) {
			String state = "";
			// Refreshed from SystemContext on each call; gotoRealNameActivity reads these copies
			// later, when the user taps the dialog button.
			realAuthFlag = SystemContext.getInstance().isRealAuthFlag();
			carAuthFlag = SystemContext.getInstance().isCarAuthFlag();
			carAuthPhotoFlag = SystemContext.getInstance().isCarAuthPhotoFlag();
			realAuthPhotoFlag = SystemContext.getInstance().isRealAuthPhotoFlag();

			LogUtil.e("showTipsDialog", "realAuthFlag  " + realAuthFlag + "  carAuthFlag  " + carAuthFlag
					+ "  realAuthPhotoFlag  " + realAuthPhotoFlag
					+ "  carAuthPhotoFlag" + carAuthPhotoFlag);

			// Names the first missing step in the order real name, car, real-name photo, car
			// photo; for example real name done and car missing gives "车辆认证" and state "(未完成)",
			// while all done falls back to "实名认证" with an empty state.
			String msgAuth = !realAuthFlag ? "实名认证" : !carAuthFlag ? "车辆认证" : !realAuthPhotoFlag ? "实名认证" :
					!carAuthPhotoFlag ? "车辆认证" : "实名认证";
			// real-name auth done but some other step is still missing
			if (realAuthFlag && (!carAuthFlag || !realAuthPhotoFlag || !carAuthPhotoFlag)) {
				state = "(未完成)";
			}

			showTipsDialog(context, state, msgAuth);
		} else {
			content = getString(R.string.apply_wallet_for_driver_loan);
			btnOk = getString(R.string.goto_apply);

			if (mDialogManager == null) {
				mDialogManager = new DialogManager(this);
			}

			mDialogManager.createDialog(0,
					"",
					content,
					btnOk,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openWallet(context);

							if (mDialogManager != null) {
								mDialogManager.dismiss();
							}
						}
					},
					"下次吧",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mDialogManager != null) {
								mDialogManager.dismiss();
							}
						}
					});
			mDialogManager.setCancelable(false);
			mDialogManager.show();
		}

	}

	private void showTipsDialog(final Context context, String msg, String msgAuth) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		final View view = View.inflate(context, R.layout.item_dialog_auth_new, null);
		final TextView mtGotoApply = (TextView) view.findViewById(R.id.goto_auth);
		final TextView mAuthState = (TextView) view.findViewById(R.id.auth_state_tv);
		final TextView mTvTitle = (TextView) view.findViewById(R.id.title);
		mTvTitle.setText(msgAuth);

		// A non-empty state means auth is partly done: it is shown and the button reads "去完成";
		// otherwise the state line is hidden.
		if (!TextUtils.isEmpty(msg)) {
			mAuthState.setText(msg);
			mtGotoApply.setText("去完成");
		} else {
			mAuthState.setText("");
			mAuthState.setVisibility(View.GONE);
			mtGotoApply.setText("立即认证");
		}

		dialog.setContentView(view);
		mtGotoApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoRealNameActivity(context);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	/**
	 * Opens the screen for the first false cached flag, the same order used to pick the dialog
	 * title; when all four are true nothing starts. The extras tell each screen which mode to open
	 * in.
	 */
	public void gotoRealNameActivity(Context context) {
		if (!realAuthFlag) {
			Intent realName = new Intent(context, RealNameAuthActivity.class);
			realName.putExtra("isShowTop", true);
			context.startActivity(realName);
		} else if (!carAuthFlag) {
			Intent carIntent = new Intent(context, MyCarActivity.class);
			carIntent.putExtra("pageFlag", "n");
			context.startActivity(carIntent);
		} else if (!realAuthPhotoFlag) {
			Intent authAgainIntent = new Intent(context, RealNameUploadActivity.class);
			authAgainIntent.putExtra("flag", 1);
			context.startActivity(authAgainIntent);
		} else if (!carAuthPhotoFlag) {
			Intent carIntent = new Intent(context, MyCarActivity.class);
			carIntent.putExtra("pageFlag", "y");
			carIntent.putExtra("isShowTop", "y");
			carIntent.putExtra("refresh", "y");
			context.startActivity(carIntent);
		}
	}

	public void openWallet(Context context) {
		Intent intent = new Intent(context, WalletOpenActivity.class);
		String mobile = SystemContext.getInstance().getMobile();
		intent.putExtra("mobile", mobile);
		// Started from this activity rather than the given context, which is used only to build
		// the intent.
		startActivity(intent);
	}

	/**
	 * Runs the storage check only on the first call. Later calls run onResumeTask only if that
	 * check, or the permission result, granted access, and subclasses returning false from
	 * needCheckSdcardPermission always get onResumeTask.
	 */
	public void comsultPermissionCheck() {
		if (needCheckSdcardPermission()) {
			if (mIsFirstRequestPermission) {
				mIsFirstRequestPermission = false;
				mIsHasPermission = hasExternalStorageAndLocationPermission();
				if (mIsHasPermission) {
					initLog();
					onResumeTask();
				}
			} else if (mIsHasPermission) {
				onResumeTask();
			}
		} else {
			onResumeTask();
		}
	}

	/**
	 * Set through setFinishingCallbackListener and fired by finishInner at most once, from finish
	 * or onDestroy.
	 */
	interface OnActivityFinishingCallbackListener {
		void onFinishing();
	}
}
