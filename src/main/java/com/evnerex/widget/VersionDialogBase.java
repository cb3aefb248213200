/*
 * Checks the installed version against a server as soon as an instance is built, hands the result
 * to the subclass hooks, and then drives the launch flow: an update dialog or a toast, the guide
 * page on first boot or after a version change, a login step, and finally an ads page or the next
 * screen. Control moves through network callbacks: checkVersion sets mShowDialog and calls a hook,
 * showDialogOrToast reads that state, and gotoGuidActvity leads to doJumpPage, autoLogin and
 * getAdsImg, which ends in gotoAdsActivity or gotoNext. Both end steps wait until 2000 ms have
 * passed since mTime before starting the next activity and finishing this one. The static fields
 * mShowDialog, mUpdateInfo, mToast and mMsg are shared by every instance, and third-party launch
 * parameters pass from doJumpPage to autoLogin through the run-once JSON kept by SystemContext.
 */
package com.evnerex.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.account.AdsActivity;
import com.evnerex.account.GuidePageActivity;
import com.evnerex.account.LoginActivity;
import com.evnerex.account.MainTabFragment;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.AdsBean;
import com.evnerex.bean.LoginBean;
import com.evnerex.bean.LoginTokenBean;
import com.evnerex.bean.VersionBean;
import com.evnerex.config.SystemContext;
import com.evnerex.dao.GpsDAO;
import com.evnerex.download.DownloadManager;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.mediator.Mediator;
import com.evnerex.mediator.MediatorPartner;
import com.evnerex.mediator.MediatorPartnerStatus;
import com.evnerex.mediator.MediatorPartnerType;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.service.DownloadAdsService;
import com.evnerex.service.IServiceAidl;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.DialogTools;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.utils.GpsUploader;
import com.evnerex.utils.QiYuManager;
import com.evnerex.utils.ServiceAidlUtil;
import com.raltevio.sdk.network.ImageLoadCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.AppManager;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. 提供软件版本更新对话框的默认响应事件，需要提供默认的的相关文本信息</p>
 * 2. 提供版本更新方式的回调，如：提示更新，强制更新，最新版本等</p>
 */

public abstract class VersionDialogBase
{
    private static final String TAG = "VersionDialogBase";
    /**
     * Request code given to ActivityCompat.requestPermissions in checkSdCardPermissionForUpdate;
     * the activity gets it back in its permission result, and isForceThis keeps the force choice
     * made before the request.
     */
    public static final int REQUIRE_STORAGE_PERMISSION = 1001;

    /**
     * Fixed request values for the version check. The four status letters are matched against the
     * server's forceUpdate field: f picks onNeedForcedUpdate, a picks onNeedUpdate, n picks
     * onLatestVersion and r picks onUnreleasedVersion, while any other value calls no hook.
     */
    private static final String VERSION_ID = "LCKC";
    private static final String VERSION_REQUEST = "android";
    private static final String VERSION_STATUS_A = "a";
    private static final String VERSION_STATUS_F = "f";
    private static final String VERSION_STATUS_N = "n";
    private static final String VERSION_STATUS_R = "r";
    /**
     * Static, so every instance sees the description from the latest successful check;
     * showDialogOrToast hides the text view when it is empty.
     */
    private static String mUpdateInfo; // 升级信息

    protected BaseActivity mActivity;
    private MediatorPartner mMediatorPartner;
    private DialogManager mDialogManager;

    /**
     * Start time in milliseconds used by gotoAdsActivity and gotoNext. The two-argument
     * constructor passes 0, so currentTime - mTime is always far above 2000 and no delay is added.
     */
    private long mTime;

    protected VersionDialogBase(BaseActivity activity, MediatorPartner mediatorPartner)
    {
        // Passes time 0, which turns off the 2000 ms minimum wait.
        this(activity, mediatorPartner, 0);
    }

    protected VersionDialogBase(BaseActivity activity, MediatorPartner mediatorPartner, long time)
    {
        mMediatorPartner = mediatorPartner;
        mActivity = activity;
        mTime = time;

        // The request is issued from the base constructor, before any subclass constructor body
        // runs, so a subclass must not count on its own fields being set at this point.
        checkVersion();
    }

    /**
     * Sends platform, app id, the numeric version code, environment and the statistics uuid. The
     * callbacks carry no data, so the result is read back from GlobalEntities on success.
     */
    private void checkVersion()
    {
        // 检查应用版本信息
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", VERSION_REQUEST);
        map.put("appId", VERSION_ID);
        map.put("version", "" + AppUtil.getAppVersionCode(mActivity));
        map.put("env", "production");
        map.put("uuid", StatisticHandler.getInstance().getUUID());
        HttpUtils.getVersion(mActivity, new RequestCallbackListener()
                {
                    @Override
                    public void onSuccess()
                    {
                        LogUtil.i(TAG, "checkVersion: onSuccess");

                        VersionBean versionBean = GlobalEntities.getInstance().getVersionBean();
                        // If the response bean or its content is null, no hook is called and no
                        // Mediator status is recorded for this check.
                        VersionBean.VersionInfo versionInfo = versionBean != null ? versionBean.getContent() : null;
                        if (versionInfo != null)
                        {
                            String status = versionInfo.getForceUpdate();
                            // A null or empty status becomes "", which matches none of the four
                            // letters.
                            status = !StringUtil.emptyString(status) ? status : "";
                            mUpdateInfo = versionInfo.getDesc();
                            String localVersionName = AppUtil.getAppVersionName(mActivity);
                            String serverVersionName = versionInfo.getLatest();
                            serverVersionName = !StringUtil.emptyString(serverVersionName) ? serverVersionName : "";
                            // Only f and a set mShowDialog. The field is static and this class
                            // only ever sets it to true, so the value is shared with later
                            // instances in the same process.
                            if (TextUtils.equals(status, VERSION_STATUS_F))
                            {
                                mShowDialog = true;
                                onNeedForcedUpdate(localVersionName, serverVersionName);
                            } else if (TextUtils.equals(status, VERSION_STATUS_A))
                            {
                                mShowDialog = true;
                                onNeedUpdate(localVersionName, serverVersionName);
                            } else if (TextUtils.equals(status, VERSION_STATUS_N))
                            {
                                onLatestVersion(localVersionName);
                            } else if (TextUtils.equals(status, VERSION_STATUS_R))
                            {
                                onUnreleasedVersion();
                            }

                            // 添加Mediator监控事件
                            Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.CHECK_VERSION, MediatorPartnerStatus.STATUS_SUCCESS));
                        }
                    }

                    @Override
                    public void onFailure(int code, String message)
                    {
                        LogUtil.e(TAG, "checkVersion: onFailure: " + message);

                        // The server message is shown first, then the subclass hook runs, then the
                        // failure is recorded for the Mediator.
                        ToastUtil.showToast(mActivity, message);
                        onRequestFailed();

                        // 添加Mediator监控事件
                        Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.CHECK_VERSION, MediatorPartnerStatus.STATUS_FAILURE));
                    }

                    @Override
                    public void onNetworkError(String message)
                    {
                        LogUtil.e(TAG, "checkVersion: onNetworkError: " + message);

                        // A network error is handled like a failure, but it calls
                        // onNetworkConnectionsError instead of onRequestFailed.
                        ToastUtil.showToast(mActivity, message);
                        onNetworkConnectionsError();

                        // 添加Mediator监控事件
                        Mediator.getInstance().addStatus(new Mediator.MediatorParterItem(MediatorPartnerType.CHECK_VERSION, MediatorPartnerStatus.STATUS_FAILURE));
                    }
                }, null, map, false, false);
    }

    /**
     * Only showFailDialog assigns this field; the update dialogs use local Dialog variables with
     * the same name.
     */
    protected Dialog mDialog;
    protected TextView tvMsg;
    protected TextView mOkBtn;
    protected ImageView mCancelBtn;
    /**
     * Action types the subclass sets before showing a dialog; the click handlers switch on them,
     * and a switch on a null enum throws, so both must be set before a button is tapped.
     */
    protected VersionDialogActionType mOk;
    protected VersionDialogActionType mCancel;
    /**
     * Static state shared by all instances: mShowDialog comes from checkVersion, while mToast and
     * mMsg are read by showDialogOrToast.
     */
    protected static boolean mShowDialog;
    protected static String mToast;
    protected static String mMsg;
    /**
     * mShowToast allows the toast branch of showDialogOrToast; mIsJump decides whether the
     * download's onJumpStart continues to doJumpPage.
     */
    protected boolean mShowToast;
    protected boolean mIsJump;

    /**
     * Second confirmation, reached when the user picks EXIT in the update dialog. It closes the
     * field mDialog if showing, then builds a new dialog with fixed text, and here EXIT finishes
     * all activities instead of asking again.
     */
    private void showDialogAgain()
    {
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        // This local shadows the field, so the click handlers below dismiss this dialog and the
        // field is left unchanged.
        final Dialog mDialog = new Dialog(mActivity, R.style.loading_dialog);
        View view = View.inflate(mActivity, R.layout.dialog_alter2, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.dialog_msg);
        Button mOkBtn = (Button) view.findViewById(R.id.dialog_sure);
        Button mCancelBtn = (Button) view.findViewById(R.id.dialog_cancel);
        tvMsg.setText("凯京车主，钱包鼓鼓，不更新将无法继续愉快地使用凯京车主APP");
        mOkBtn.setText(mOk.getText());
        mOkBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                // UPDATE and FORCE_UPDATE both go through the permission check, differing only in
                // the force flag; RETRY asks the Mediator partner to repeat its work; the dialog
                // closes after any choice.
                switch (mOk)
                {
                    case UPDATE:
                        checkSdCardPermissionForUpdate(false);
                        break;
                    case FORCE_UPDATE:
                        checkSdCardPermissionForUpdate(true);
                        break;
                    case RETRY:
                        mMediatorPartner.retry();
                        break;
                    default:
                        break;
                }
                mDialog.dismiss();
            }
        });
        mCancelBtn.setText(mCancel.getText());
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                switch (mCancel)
                {
                    case EXIT:
                        AppManager.getInstance().finishAllActivity();
                        break;
                    case REMIND_LATER:
                        // REMIND_LATER skips the update and continues the normal launch flow.
                        gotoGuidActvity();
                        break;
                    default:
                        break;
                }
                mDialog.dismiss();
            }
        });
        // Not cancelable, so the back key cannot close it and the user must pick a button.
        mDialog.setCancelable(false);
        // -1 is MATCH_PARENT, so the layout fills the dialog in both directions.
        mDialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
        // Showing is skipped while the activity is finishing.
        if (!mActivity.isFinishing())
        {
            mDialog.show();
        }
    }


    /**
     * Picks one of three outcomes in order: the update dialog when mShowDialog is true, else a
     * toast when mShowToast is set and mToast is not empty, else the launch flow through
     * gotoGuidActvity. The toast branch does not continue navigation on its own.
     */
    public void showDialogOrToast()
    {
        LogUtil.e("showDialogOrToast", "mShowDialog  " + mShowDialog);
        if (mShowDialog)
        {
            // Local dialog that shadows the field; the text and button fields are assigned,
            // however, so a subclass can reach those views afterwards.
            final Dialog mDialog = new Dialog(mActivity, R.style.MyDialogStyleBottom);
            View view = View.inflate(mActivity, R.layout.update_dialog_layout, null);
            tvMsg = (TextView) view.findViewById(R.id.dialog_msg);
            mOkBtn = (TextView) view.findViewById(R.id.dialog_sure);
            mCancelBtn = (ImageView) view.findViewById(R.id.dialog_cancel);
            TextView updateInfo = (TextView) view.findViewById(R.id.updateInfo);
            if (!StringUtil.emptyString(mUpdateInfo))
            {
                updateInfo.setText(mUpdateInfo);
            } else
            {
                updateInfo.setVisibility(View.GONE);
            }
            // mMsg replaces the layout's message only when it is not empty.
            if (!StringUtil.emptyString(mMsg))
            {
                tvMsg.setText(mMsg);
            }

            mOkBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View paramAnonymousView)
                {
                    // Same mapping as in showDialogAgain: UPDATE and FORCE_UPDATE pass a different
                    // force flag to the permission check, and RETRY calls the Mediator partner.
                    switch (mOk)
                    {
                        case UPDATE:
                            checkSdCardPermissionForUpdate(false);
                            break;
                        case FORCE_UPDATE:
                            checkSdCardPermissionForUpdate(true);
                            break;
                        case RETRY:
                            mMediatorPartner.retry();
                            break;
                        default:
                            break;
                    }
                    mDialog.dismiss();
                }
            });
            mCancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View paramAnonymousView)
                {
                    switch (mCancel)
                    {
                        // EXIT here does not exit; it opens the second confirmation, and only that
                        // dialog's EXIT finishes the activities.
                        case EXIT:
                            showDialogAgain();
                            break;
                        case REMIND_LATER:
                            gotoGuidActvity();
                            break;
                        default:
                            break;
                    }
                    mDialog.dismiss();
                }
            });
            mDialog.setCancelable(false);
            // Both sides come from the screen width: on a 1080 px wide screen the view is 540 px
            // wide and 864 px tall.
            view.setLayoutParams(new RelativeLayout.LayoutParams((int) (DisplayUtil.getCurrentScreenParams(mActivity).widthPixels * 0.5f), (int) (DisplayUtil.getCurrentScreenParams(mActivity).widthPixels * 0.8f)));
            mDialog.setContentView(view);
            if (!mActivity.isFinishing())
            {
                mDialog.show();
            }


        } else if (mShowToast && !StringUtil.emptyString(mToast))
        {
            ToastUtil.showToast(mActivity, mToast);
        } else
        {
            gotoGuidActvity();
        }
    }

    /**
     * Shows the guide page when the first-boot tag is not "first++" or when the stored version
     * name differs from the installed one; otherwise continues to doJumpPage. For example, stored
     * "1.2.0" and installed "1.3.0" leads to the guide page, and "1.3.0" is stored before leaving.
     */
    private void gotoGuidActvity()
    {
        String mFirstBootTag = SystemContext.getInstance().getIfFirstBoot();
        String mLocalVerison = SystemContext.getInstance().getCurrentVerison();
        // The "" + prefix turns a null version name into the text "null", so equals below never
        // runs on null.
        String mCurrentVersion = "" + AppUtil.getAppVersionName(mActivity);
        if (!"first++".equals(mFirstBootTag) || !mCurrentVersion.equals(mLocalVerison))
        {

            // Both values are written before the guide page starts, so a later launch with the
            // same version name takes the doJumpPage path instead.
            SystemContext.getInstance().setHaveFirstBoot();
            SystemContext.getInstance().saveCurrentVersion(AppUtil.getAppVersionName(mActivity));
            Intent mIntent = new Intent(mActivity, GuidePageActivity.class);
            // The launching Intent travels as an extra under this key, so its extras are still
            // reachable after this activity finishes.
            mIntent.putExtra("spalshIntent", mActivity.getIntent());
            mActivity.startActivity(mIntent);
            mActivity.finish();
        } else
        {
            doJumpPage();
        }
    }

    /**
     * Stores the force flag first, because when permission is missing the request returns at once
     * and update is not called here; the permission result arrives at the activity with
     * REQUIRE_STORAGE_PERMISSION. Below API 23 storage access is granted at install time, so
     * update runs directly.
     */
    public void checkSdCardPermissionForUpdate(boolean isforce)
    {
        this.isForceThis = isforce;
        if (Build.VERSION.SDK_INT >= 23)
        {
            boolean hasSdcardPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
            if (hasSdcardPermission)
            {
                update(isforce);
            } else
            {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUIRE_STORAGE_PERMISSION);
            }
        } else
        {
            update(isforce);
        }
    }

    /**
     * Records the update click, reports the configured download URL type (default "yd") through
     * sendUMEvent, then starts the DownloadManager singleton with the force flag. Only
     * ActivityNotFoundException is caught and logged.
     */
    public void update(boolean isForce)
    {
        StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_CAR_UPDATE);
        try
        {
            String strDownUrlType = GlobalConfigUtil.getInstance().getString("downUrl", "yd");
            Map<String, String> umengDownUrlData = new HashMap<>();
            umengDownUrlData.put("downUrlType", strDownUrlType);
            AppUtil.sendUMEvent(mActivity, "downUrl", umengDownUrlData);

            DownloadManager mDownloadManager = DownloadManager.getInstance();
            mDownloadManager.startDownloadWork(mActivity, isForce);

            // When the download reports onJumpStart, the launch flow continues only if mIsJump is
            // true; otherwise the user stays on this screen.
            mDownloadManager.setCallbackListener(new DownloadManager.CallbackListener()
            {
                @Override
                public void onJumpStart()
                {
                    if (mIsJump)
                    {
                        doJumpPage();
                    }
                }
            });
        } catch (ActivityNotFoundException e)
        {
            LogUtil.e(TAG, "onClick: e=" + e.getMessage());
        }
    }

    /**
     * resolveActivity checks first, so startActivity is only called when some app can handle the
     * URI; with none, a toast asks the user to install a browser.
     */
    public void viewInBrowser(Context context, Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) != null)
        {
            context.startActivity(intent);
        } else
        {
            ToastUtil.showToast(context, "请先安装浏览器，再安装更新");
        }
    }


    /**
     * Called from doJumpPage before the third-party parameters are saved, so the upload uses the
     * token stored at that moment, before any later login replaces it.
     */
    private void doLogout()
    {
        LogUtil.d(TAG, "doLogout");

        // 1.补发最后一个gps点坐标
        String token = SystemContext.getInstance().getToken();
        // The upload call comes before the table is cleared.
        GpsUploader.getInstance(mActivity).upload(token);

        // 2.清除gps表
        GpsDAO.getInstance(mActivity).deleteAllGpsPoints();
    }

    /**
     * Reads third-party launch extras from this activity's Intent; each missing extra keeps its
     * empty default and isFromThirdApp stays false. Normal launches go straight to autoLogin,
     * while third-party launches first save their parameters and need both token and account to go
     * on.
     */
    public void doJumpPage()
    {
        LogUtil.d(TAG, "doJumpPage");

        boolean isFromThirdApp = false;
        String token = "";
        String account = "";
        String type = "";
        String appKey = "";
        String id = "";
        String appName = "";

        Intent intent = mActivity.getIntent();
        if (intent != null)
        {
            if (intent.hasExtra("is_from_third_app"))
            {
                isFromThirdApp = intent.getBooleanExtra("is_from_third_app", false);
            }
            if (intent.hasExtra("token"))
            {
                token = intent.getStringExtra("token");
            }
            if (intent.hasExtra("account"))
            {
                account = intent.getStringExtra("account");
            }
            if (intent.hasExtra("type"))
            {
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("appKey"))
            {
                appKey = intent.getStringExtra("appKey");
            }
            if (intent.hasExtra("id"))
            {
                id = intent.getStringExtra("id");
            }
            if (intent.hasExtra("appName"))
            {
                appName = intent.getStringExtra("appName");
            }
            try
            {
                // Encodes appName with the default charset and decodes the bytes as UTF-8; with a
                // UTF-8 default, as on Android, the text comes back unchanged.
                appName = new String(StringUtil.safeString(appName).getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e)
            {
                LogUtil.e(TAG, e.getMessage());
            }
            LogUtil.i(TAG, "getThirdAppParams: account=" + account + ",type=" + type + ",appKey=" + appKey + ",id=" + id + ",appName=" + appName);
        }

        // 是否来自第三方
        if (isFromThirdApp)
        {
            // 1. 校验token或account是否为空
            if (!StringUtil.emptyString(token) || !StringUtil.emptyString(account))
            {
                // 1.1. 执行注销操作
                doLogout();

                // 1.2. 获取实例化单例，并设置参数
                JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("token", token);
                    jsonObject.put("type", type);
                    jsonObject.put("id", id);
                    jsonObject.put("account", account);
                    jsonObject.put("appKey", appKey);
                    jsonObject.put("appName", appName);
                } catch (JSONException e)
                {
                    LogUtil.e(TAG, "doJumpPage: e=" + e.getMessage());
                }
                // Saved for autoLogin, which reads the JSON and then clears it, so the parameters
                // are used once.
                SystemContext.getInstance().setRunOnce(jsonObject);
            }

            // 2. 判断token和account是否都不为空
            if (!StringUtil.emptyString(token) && !StringUtil.emptyString(account))
            {
                autoLogin();
            } else
            {
                showFailDialog(mActivity);
            }
        } else
        {
            autoLogin();
        }
    }


    /**
     * The login page is reached through the ads step, so an active ad can be shown before login.
     */
    private void jumpToLoginPage()
    {
        getAdsImg(TYPE_GOTO_LOGIN);
    }

    /**
     * Destination types passed through getAdsImg to gotoAdsActivity and gotoNext: login page, main
     * tab, and main tab carrying the third-party extras.
     */
    public static final String TYPE_GOTO_LOGIN = "gotologin";
    public static final String TYPE_GOTO_MATAB = "gotomain";
    public static final String TYPE_GOTO_MATAB_INTENT = "gotomainintent";
    /**
     * Filled by autoLogin from the run-once JSON and read by thirdLogin, getThirdLoginResult and
     * the TYPE_GOTO_MATAB_INTENT intents.
     */
    private boolean mIsFromThirdApp;
    private String mThirdToken;
    private String mThirdMobile;
    private String mThirdType;
    private String mThirdId;
    private String mThirdAppKey;
    private String mThirdAppName;

    /**
     * With run-once data, picks by which third-party values are present: token and mobile use
     * thirdLogin, mobile alone reuses the stored session when it is the same number, and token
     * alone clears the user and goes to login. Without run-once data the stored token is checked
     * by generalLogin.
     */
    private void autoLogin()
    {
        LogUtil.d(TAG, "autoLogin");

        JSONObject jsonObject = SystemContext.getInstance().getRunOnce();
        if (jsonObject != null)
        {
            // 读取第三方参数
            LogUtil.d(TAG, "autoLogin: runOnce");
            mIsFromThirdApp = true;
            try
            {
                if (jsonObject.has("token"))
                {
                    mThirdToken = jsonObject.getString("token");
                }
                if (jsonObject.has("account"))
                {
                    mThirdMobile = jsonObject.getString("account");
                }
                if (jsonObject.has("type"))
                {
                    mThirdType = jsonObject.getString("type");
                }
                if (jsonObject.has("id"))
                {
                    mThirdId = jsonObject.getString("id");
                }
                if (jsonObject.has("appKey"))
                {
                    mThirdAppKey = jsonObject.getString("appKey");
                }
                if (jsonObject.has("appName"))
                {
                    mThirdAppName = jsonObject.getString("appName");
                }
            } catch (JSONException e)
            {
                LogUtil.e(TAG, "autoLogin: e=" + e.getMessage());
            }
            // Cleared right after reading, so the next call of autoLogin, in this launch or a
            // later one, takes the generalLogin path unless new parameters are saved.
            SystemContext.getInstance().setRunOnce(null);

            // 1. token和mobile不为空
            if (!StringUtil.emptyString(mThirdToken) && !StringUtil.emptyString(mThirdMobile))
            {
                // The stored token and mobile are emptied before thirdLogin writes the third-party
                // token.
                clearUserInfo();

                // 调通道登录接口
                thirdLogin();
            }
            // 2. token为空,mobile不为空
            else if (StringUtil.emptyString(mThirdToken) && !StringUtil.emptyString(mThirdMobile))
            {
                String mobile = SystemContext.getInstance().getMobile();
                // Matching numbers keep the stored token and verify it; any other number clears
                // the stored user so the login page starts empty.
                if (mThirdMobile.equals(mobile))
                {
                    generalLogin();
                } else
                {
                    clearUserInfo();

                    jumpToLoginPage();
                }
            }
            // 3. mobile为空，token不为空
            else if (StringUtil.emptyString(mThirdMobile) && !StringUtil.emptyString(mThirdToken))
            {
                clearUserInfo();

                jumpToLoginPage();
            }

        }
        // 通用登录
        else
        {
            generalLogin();
        }
    }


    /**
     * 调通道登录接口
     */
    private void thirdLogin()
    {
        SystemContext.getInstance().setToken(mThirdToken);

        Map<String, String> params = new HashMap<>();
        params.put("mobile", StringUtil.safeTrimString(mThirdMobile));
        params.put("deviceId", AppUtil.getDeviceID(mActivity));
        params.put("clientId", PushManager.getInstance().getClientid(mActivity));
        HttpUtils.loginWithNoCaptcha(mActivity, new RequestCallbackListener()
        {
            @Override
            public void onSuccess()
            {
                LogUtil.i(TAG, "loginWithNoCaptcha: onSuccess");

                // getThirdLoginResult reads the LoginBean that the request left in GlobalEntities.
                getThirdLoginResult();
                sendUMEvent("login");
            }

            @Override
            public void onFailure(int code, String message)
            {
                LogUtil.e(TAG, "loginWithNoCaptcha: onFailure: code=" + code + ",message=" + message);

                SystemContext.getInstance().setToken("");
                ToastUtil.showToast(mActivity, message);
                sendUMEvent("loginFailure");

                // 返回登录页
                jumpToLoginPage();
            }

            @Override
            public void onNetworkError(String message)
            {
                LogUtil.e(TAG, "loginWithNoCaptcha: onNetworkError: message=" + message);

                SystemContext.getInstance().setToken("");
                ToastUtil.showToast(mActivity, message);
                sendUMEvent("loginFailure");

                // 返回登录页
                jumpToLoginPage();
            }
        }, null, params, false);
    }

    /**
     * 清除用户信息
     */
    private void clearUserInfo()
    {
        SystemContext.getInstance().setToken("");
        SystemContext.getInstance().setMobile("");
    }

    /**
     * 通用登录，检查token的有效性
     */
    private void generalLogin()
    {
        LogUtil.d(TAG, "generalLogin");

        final String token = SystemContext.getInstance().getToken();
        if (!TextUtils.isEmpty(token))
        {
            sendUMEvent("login");
            Map<String, String> map = new HashMap<>();
            map.put("type", "C");
            HttpUtils.loginToken(mActivity, new RequestCallbackListener()
            {
                @Override
                public void onSuccess()
                {
                    LogUtil.i(TAG, "loginToken: onSuccess");

                    LoginTokenBean loginTokenBean = GlobalEntities.getInstance().getLoginTokenBean();
                    LoginTokenBean.LoginTokenContent loginTokenContent = loginTokenBean.getContent();
                    if (loginTokenContent != null)
                    {
                        String mobile = loginTokenContent.getMobile();
                        // The stored mobile is only overwritten when the server returns a
                        // non-empty one.
                        if (!StringUtil.emptyString(mobile))
                        {
                            SystemContext.getInstance().setMobile(mobile);
                        }
                    }

                    // 通知服务设置token值
                    IServiceAidl serviceAidl = ServiceAidlUtil.getInstance().getServiceAidl();
                    // When no service is bound the token is not passed on; a RemoteException is
                    // logged and the flow continues to the ads step.
                    if (serviceAidl != null)
                    {
                        try
                        {
                            serviceAidl.setToken(token);
                        } catch (RemoteException e)
                        {
                            LogUtil.e(TAG, "loginToken: e=" + e.getMessage());
                        }
                    }

                    getAdsImg(TYPE_GOTO_MATAB);
                }

                @Override
                public void onFailure(int code, String message)
                {
                    LogUtil.e(TAG, "loginToken: onFailure: code=" + code + ",message=" + message);

                    ToastUtil.showToast(mActivity, message);
                    clearUserInfo();

                    jumpToLoginPage();

                    QiYuManager.logout();
                }

                @Override
                public void onNetworkError(String message)
                {
                    LogUtil.e(TAG, "loginToken: onNetworkError: message=" + message);

                    ToastUtil.showToast(mActivity, message);
                    clearUserInfo();

                    jumpToLoginPage();

                    QiYuManager.logout();
                }
            }, null, null, false);
        } else
        {
            jumpToLoginPage();
        }
    }


    /**
     * 获取第三方登录结果
     */
    private void getThirdLoginResult()
    {
        LoginBean loginBean = GlobalEntities.getInstance().getLoginBean();
        if (loginBean != null)
        {
            SystemContext systemContext = SystemContext.getInstance();
            systemContext.setToken(mThirdToken);
            systemContext.setMobile(mThirdMobile);
            systemContext.setUserId(loginBean.getUserId());

            getAdsImg(TYPE_GOTO_MATAB_INTENT);
        }
    }


    /**
     * Sends the event with no extra data.
     */
    private void sendUMEvent(String eventId)
    {
        AppUtil.sendUMEvent(mActivity, eventId, null);
    }

    /**
     * Force flag from the last checkSdCardPermissionForUpdate call, kept so update can be repeated
     * with the same value once permission is granted.
     */
    public boolean isForceThis;


    /**
     * Assigns the field mDialog because the click handler dismisses it through the field. The OK
     * button runs autoLogin, which consumes the parameters doJumpPage saved.
     */
    private void showFailDialog(Context context)
    {
        if (context != null && !mActivity.isFinishing())
        {
            mDialog = DialogTools.createDialog(context, 0, "", context.getString(R.string.third_app_params_invalid), "确定", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mDialog.dismiss();

                    autoLogin();
                }
            }, false);
            mDialog.show();
        }
    }

    /**
     * Fetches the ad list for client "c" and scans it in order. The first ad whose time window
     * holds the current time decides the route: a cached image file opens the ads page at once,
     * otherwise the image is downloaded. Ads that start later are prefetched, expired ones are
     * skipped, and any error or empty result goes to gotoNext, so ads never block navigation.
     */
    public void getAdsImg(final String type)
    {

        Map<String, String> map = new HashMap<>();
        map.put("client", "c");
        HttpUtils.getAdsImg(mActivity, new RequestCallbackListener()
        {
            @Override
            public void onSuccess()
            {
                AdsBean bean = GlobalEntities.getInstance().getAdsBean();
                List<AdsBean.Content> contentBean = bean.getContent();
                // A null or empty list goes straight to gotoNext.
                if (contentBean != null && contentBean.size() > 0)
                {
                    boolean handled = false;
                    for (int j = 0; j < contentBean.size(); j++)
                    {
                        AdsBean.Content content = contentBean.get(j);
                        if (content != null)
                        {
                            long mCurrentTime = System.currentTimeMillis();
                            // Both bounds are strict: with begin 1000 and cut-off 2000, a current
                            // time of 1500 is active, 2000 is not, and 500 counts as a future ad.
                            if (mCurrentTime > content.getBeginDate() && mCurrentTime < content.getCutOffDate())
                            {
                                if (content.getAndroid_pic_url() != null)
                                {
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(content.getAndroid_pic_url());
                                        String url = jsonObject.getString("Android_pic_1080x1920");
                                        // The cache is a JSON array of one-key objects, each
                                        // mapping an image URL to a local file path, as written by
                                        // cacheBitmap.
                                        String mCachePath = SystemContext.getInstance().getAdsCachePath();
                                        if (!StringUtil.emptyString(mCachePath))
                                        {
                                            try
                                            {
                                                boolean hasLocalCache = false;
                                                String path = "";
                                                JSONArray jsonArray = new JSONArray(mCachePath);
                                                for (int k = 0; k < jsonArray.length(); k++)
                                                {
                                                    JSONObject obj = jsonArray.getJSONObject(k);
                                                    if (!StringUtil.emptyString(obj.getString(url)))
                                                    {
                                                        path = obj.getString(url);
                                                        hasLocalCache = true;
                                                        break;
                                                    }
                                                }
                                                // The first entry with a non-empty path for this URL
                                                // wins.
                                                if (hasLocalCache)
                                                {
                                                    ((BaseApplication) mActivity.getApplication()).getAdsMap().clear();
                                                    gotoAdsActivity(type, path);
                                                } else
                                                {
                                                    laodImg(url, type);
                                                }
                                            } catch (Exception e)
                                            {
                                                // 本地缓存无法解析时重新加载图片
                                                laodImg(url, type);
                                            }
                                        } else
                                        {
                                            laodImg(url, type);
                                        }
                                        // Set only after a route has started; if the ad has no
                                        // picture JSON or it fails to parse, handled stays false
                                        // and gotoNext runs.
                                        handled = true;
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                // Only the first active ad is considered, even when it could not
                                // be used.
                                break;
                            } else
                            {
                                // Future ads are downloaded ahead of time by DownloadAdsService
                                // unless already cached; this does not change navigation, and the
                                // loop goes on.
                                if (mCurrentTime < content.getBeginDate())
                                {
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(content.getAndroid_pic_url());
                                        String url = jsonObject.getString("Android_pic_1080x1920");
                                        String mCachePath = SystemContext.getInstance().getAdsCachePath();
                                        if (!StringUtil.emptyString(mCachePath))
                                        {
                                            boolean hasLocalCache = false;
                                            JSONArray jsonArray = new JSONArray(mCachePath);
                                            for (int k = 0; k < jsonArray.length(); k++)
                                            {
                                                JSONObject obj = jsonArray.getJSONObject(k);
                                                if (!StringUtil.emptyString(obj.getString(url)))
                                                {
                                                    hasLocalCache = true;
                                                    break;
                                                }
                                            }
                                            if (!hasLocalCache)
                                            {
                                                Intent intent = new Intent(mActivity,
                                                        DownloadAdsService.class);
                                                intent.putExtra("url", url);
                                                mActivity.startService(intent);
                                            }
                                        } else
                                        {
                                            Intent intent = new Intent(mActivity,
                                                    DownloadAdsService.class);
                                            intent.putExtra("url", url);
                                            mActivity.startService(intent);
                                        }


                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                } else
                                {
                                    // 广告已过期
                                }
                                continue;
                            }
                        }
                    }
                    if (!handled)
                    {
                        gotoNext(type);
                    }
                } else
                {
                    gotoNext(type);
                }
            }

            @Override
            public void onFailure(int code, String message)
            {
                // Failures and network errors both fall back to gotoNext with the same type.
                LogUtil.e(TAG, "doCancelPush : onNetworkError = " + message);
                gotoNext(type);
            }

            @Override
            public void onNetworkError(String message)
            {
                LogUtil.e(TAG, "doCancelPush : onNetworkError = " + message);
                gotoNext(type);
            }
        }, null, map, false);
    }

    /**
     * Loads the image at 1080x1920; on a non-null bitmap it caches the file, puts the bitmap in
     * the application's ads map under "ads", and opens the ads page with an empty path. A null
     * bitmap, a load failure or an empty URL goes to gotoNext.
     */
    public void laodImg(final String path, final String type)
    {
        if (!StringUtil.emptyString(path))
        {
            HttpUtils.loadImage(path, new ImageLoadCallbackListener()
            {
                @Override
                public void onSuccess(Bitmap bitmap)
                {
                    LogUtil.i(TAG, "setImage: onSuccess");
                    if (bitmap != null)
                    {

                        // Caching runs before navigation, so a later launch can find the file in
                        // the cache list.
                        cacheBitmap(path, bitmap);
                        ((BaseApplication) mActivity.getApplication()).getAdsMap().clear();
                        ((BaseApplication) mActivity.getApplication()).getAdsMap().put("ads", bitmap);
                        gotoAdsActivity(type, "");
                    } else
                    {
                        gotoNext(type);
                    }
                }

                @Override
                public void onFailure(String message)
                {
                    LogUtil.e(TAG, "setImage: onFailure: message=" + message);
                    gotoNext(type);
                }
            }, 1080, 1920);
        } else
        {
            gotoNext(type);
        }
    }

    /**
     * Keeps at least 2000 ms between mTime and the ads page. With mTime 10000 and a current time
     * of 10500, the page opens after 1500 ms; after 2000 ms or more it opens at once. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one.
     */
    private void gotoAdsActivity(final String type, final String path)
    {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mTime) < 2000)
        {
            long dur = 2000 - (currentTime - mTime);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    delayGotoAdsActivity(type, path);
                }
            }, dur);
        } else
        {
            delayGotoAdsActivity(type, path);
        }
    }

    /**
     * Builds the ads page Intent with the destination type, adds the third-party extras for
     * TYPE_GOTO_MATAB_INTENT and the file path when one is given, then finishes this activity.
     */
    private void delayGotoAdsActivity(final String type, String path)
    {
        Intent mthisIntent = new Intent(mActivity, AdsActivity.class);
        mthisIntent.putExtra("type", type);
        // The ads page leads on to the main screen as delayGotoNext does, and the service starts alike.
        if (!TYPE_GOTO_LOGIN.equals(type))
        {
            ((BaseApplication) mActivity.getApplication()).startMessageService();
        }
        if ("gotomainintent".equals(type))
        {
            mthisIntent.putExtra("third_type", mThirdType);
            mthisIntent.putExtra("third_id", mThirdId);
            mthisIntent.putExtra("third_app_key", mThirdAppKey);
            mthisIntent.putExtra("third_app_name", mThirdAppName);
            mthisIntent.putExtra("is_from_third_app", mIsFromThirdApp);
        }

        // An empty path, as passed by laodImg after it filled the ads map, adds no extra.
        if (!"".equals(path))
        {
            mthisIntent.putExtra("path", path);
        }
        mActivity.startActivity(mthisIntent);
        mActivity.finish();
    }

    /**
     * Same 2000 ms minimum wait as gotoAdsActivity, ending in delayGotoNext.
     */
    private void gotoNext(final String type)
    {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mTime) < 2000)
        {
            long dur = 2000 - (currentTime - mTime);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    delayGotoNext(type);
                }
            }, dur);
        } else
        {
            delayGotoNext(type);
        }
    }

    /**
     * Login goes to LoginActivity; both main types turn on the sdcard permission check, start the
     * message service and open MainTabFragment, and only TYPE_GOTO_MATAB_INTENT adds the
     * third-party extras. This activity is finished in each case.
     */
    private void delayGotoNext(String type)
    {
        if (TYPE_GOTO_LOGIN.equals(type))
        {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (TYPE_GOTO_MATAB.equals(type))
        {
            BaseApplication.enableSdcardPermissionCheck(true);
            BaseApplication application = ((BaseApplication) mActivity.getApplication());
            if (application != null)
            {
                application.startMessageService();
            }
            Intent intent = new Intent(mActivity, MainTabFragment.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else if (TYPE_GOTO_MATAB_INTENT.equals(type))
        {
            BaseApplication.enableSdcardPermissionCheck(true);
            BaseApplication application = ((BaseApplication) mActivity.getApplication());
            if (application != null)
            {
                application.startMessageService();
            }
            Intent intent = new Intent(mActivity, MainTabFragment.class);
            intent.putExtra("third_type", mThirdType);
            intent.putExtra("third_id", mThirdId);
            intent.putExtra("third_app_key", mThirdAppKey);
            intent.putExtra("third_app_name", mThirdAppName);
            intent.putExtra("is_from_third_app", mIsFromThirdApp);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }

    // save bitmap file for local cache

    public void cacheBitmap(String url, Bitmap bitmap)
    {
        // The current time in milliseconds gives each saved file its own name, such as ads plus
        // the millisecond count plus .jpg.
        String mFilePath = "ads" + System.currentTimeMillis() + ".jpg";
        String mCache = SystemContext.getInstance().getAdsCachePath();
        boolean hasSaved = saveBitmapTofile(bitmap, mFilePath);
        try
        {
            if (hasSaved)
            {
                if (!StringUtil.emptyString(mCache))
                {
                    // A URL saved again gets another entry; getAdsImg uses the first match it
                    // finds.
                    JSONArray jsonArray = new JSONArray(mCache);
                    JSONObject object = new JSONObject();
                    object.put(url, mActivity.getFilesDir().getAbsolutePath() + File.separator + mFilePath);
                    jsonArray.put(object);
                    SystemContext.getInstance().saveAdsCachePath(jsonArray.toString());
                    LogUtil.e("ads", "缓存到本地地址" + jsonArray.toString());

                } else
                {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put(url, mActivity.getFilesDir().getAbsolutePath() + File.separator + mFilePath);
                    jsonArray.put(object);
                    SystemContext.getInstance().saveAdsCachePath(jsonArray.toString());
                    LogUtil.e("ads", "缓存到本地地址" + jsonArray.toString());

                }
            }
        } catch (Exception e)
        {
        }

    }

    /**
     * Writes JPEG at quality 100 and returns the result of compress; a null bitmap or name returns
     * false before any file is opened.
     */
    private boolean saveBitmapTofile(Bitmap bmp, String filename)
    {
        if (bmp == null || filename == null)
        {
            return false;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try
        {
            File file = new File(mActivity.getFilesDir(), filename);
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return bmp.compress(format, quality, stream);
    }


    /**
     * 当前已是最新版本
     *
     * @param localVersionName
     */
    protected abstract void onLatestVersion(String localVersionName);

    /**
     * 版本有新的功能需要用户强制升级,或按BUG修复需求强制提示升级
     *
     * @param localVersionName
     * @param serverVersionName
     */
    protected abstract void onNeedForcedUpdate(String localVersionName, String serverVersionName);

    /**
     * 发现新的应用程序版本，需要提示用户可以更新
     *
     * @param localVersionName
     * @param serverVersionName
     */
    protected abstract void onNeedUpdate(String localVersionName, String serverVersionName);

    /**
     * 发现新的应用程序版本，未发布，需要提示用户
     */
    protected abstract void onUnreleasedVersion();


    /**
     * 请求版本更新失败
     */
    protected abstract void onRequestFailed();

    /**
     * 请求版本更新，网络连接错误
     */
    protected abstract void onNetworkConnectionsError();
}
