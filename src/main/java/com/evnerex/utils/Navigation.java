/*
 * Decides whether a jump identified by a string code may go ahead, based on the driver's
 * authentication state. setCodes reads four flags from SystemContext. When all four are set it
 * calls the listener's doNormal at once; otherwise doRequest checks the code against the
 * no-permission list held on BaseApplication. An empty list triggers one server fetch, and on
 * success the list is stored and doRequest runs again. A code found in the list goes to
 * goPermission, which either asks the listener to show an auth dialog or opens the first
 * unfinished auth page. The attempt counter lives on the instance, and getInstance builds a new
 * instance on every call.
 */
package com.evnerex.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.evnerex.BaseApplication;
import com.evnerex.account.RealNameUploadActivity;
import com.evnerex.account.MyCarActivity;
import com.evnerex.account.RealNameAuthActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.DriverNoPermissionBean;
import com.evnerex.config.SystemContext;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;

import java.util.List;

/**
 * 用于处理各个跳转时的认证流程
 * 功能：
 * 已完成全部认证或code不在无权限列表中，则正常去处理跳转的事务
 * 无权限列表为空则调用接口，刷新权限，再进行判断，判断流程跟当前方法一致
 * 如果刷新接口请求已失败过，则提示去认证
 * 去认证依然由业务方自己控制
 */
public class Navigation {
    private Context context;
    /**
     * Counts finished fetch attempts, whether they succeeded, failed or hit a network error. Once
     * it is above zero, an empty list no longer triggers a fetch and goes straight to
     * authentication.
     */
    private int retryCount = 0;
    /**
     * When null, the doNormal and showAuthDialog calls are skipped, so the caller hears nothing
     * back.
     */
    private ViewCallbackListener listener;

    private Navigation(Context context) {
        this.context = context;
    }

    /**
     * Not a singleton: each call returns a fresh object with retryCount 0, so each caller gets its
     * own one-time fetch.
     */
    public static Navigation getInstance(Context context) {
        return new Navigation(context);
    }

    public void setListener(ViewCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Behaves like the three-argument overload with showDialog true, so a user without permission
     * sees the listener's dialog rather than a page jump.
     */
    public void setCodes(View view, @NonNull String code) {
        boolean realAuthFlag = SystemContext.getInstance().isRealAuthFlag();
        boolean carAuthFlag = SystemContext.getInstance().isCarAuthFlag();
        boolean carAuthPhotoFlag = SystemContext.getInstance().isCarAuthPhotoFlag();
        boolean realAuthPhotoFlag = SystemContext.getInstance().isRealAuthPhotoFlag();
        boolean isVip = false;
        // All four flags are needed; any single missing one sends the code through the permission
        // list check.
        if (realAuthFlag && carAuthFlag && carAuthPhotoFlag && realAuthPhotoFlag) {
            isVip = true;
        }
        LogUtil.e("showTipsDialog", "isVip  " + isVip);
        if (isVip) {
            if (listener != null) {
                listener.doNormal(view, code);
            }
        } else {
            doRequest(code, view, true);
        }
    }

    public void setCodes(View view, @NonNull String code, boolean showDialog) {
        boolean realAuthFlag = SystemContext.getInstance().isRealAuthFlag();
        boolean carAuthFlag = SystemContext.getInstance().isCarAuthFlag();
        boolean carAuthPhotoFlag = SystemContext.getInstance().isCarAuthPhotoFlag();
        boolean realAuthPhotoFlag = SystemContext.getInstance().isRealAuthPhotoFlag();
        boolean isVip = false;
        if (realAuthFlag && carAuthFlag && carAuthPhotoFlag && realAuthPhotoFlag) {
            isVip = true;
        }
        LogUtil.e("showTipsDialog", "isVip  " + isVip);
        if (isVip) {
            if (listener != null) {
                listener.doNormal(view, code);
            }
        } else {
            // showDialog matters only from here on, where it chooses between the listener's dialog
            // and the direct page jump.
            doRequest(code, view, showDialog);
        }
    }

    private void doRequest(String code, View view, boolean showDialog) {
        if (context != null) {
            // The context must be a BaseActivity whose application is a BaseApplication; any other
            // context fails this cast with ClassCastException.
            BaseApplication application = ((BaseApplication) ((BaseActivity) context).getApplication());
            List<String> codeList = application.getCodeList();
            // Null and empty lists are treated alike.
            if (codeList == null || codeList.size() == 0) {
                // Only the first attempt fetches. For example, if a successful fetch stored an
                // empty list, the rerun sees retryCount 1 and goes to authentication instead of
                // fetching again.
                if (retryCount == 0) {
                    getPermissionCodes(application, code, view, showDialog);
                } else {
                    //这里直接去认证
                    if (listener != null) {
                        goPermission(showDialog);
                    }
                }
            } else {
                // The list holds the codes the user is denied, so presence means no permission and
                // absence lets the jump go ahead.
                if (codeList.contains(code)) {
                    // 无权限，提示去认证
                    goPermission(showDialog);
                } else {
                    if (listener != null) {
                        listener.doNormal(view, code);
                    }
                }
            }
        }
    }

    private void goPermission(boolean showDialog) {
        if (showDialog) {
            if (listener != null) {
                listener.showAuthDialog();
            }
        } else {
            // Uses the instance's context, which doRequest has already checked is non-null before
            // any path reaches here.
            gotoRealNameActivity(context);
        }
    }

    private void getPermissionCodes(final BaseApplication application, final String code, final View view, final boolean showDialog) {
        if (application != null) {
            // The request is asynchronous, so the listener is called only later, from onSuccess
            // rerunning doRequest.
            HttpUtils.getDriverAccessableService(application, new RequestCallbackListener() {
                @Override
                public void onSuccess() {
                    DriverNoPermissionBean bean = GlobalEntities.getInstance().getDriverNoPermissionBean();
                    DriverNoPermissionBean.ContentBean contentBean = bean.getContent();
                    // Counted before the null check, so even a reply without content uses up the
                    // single fetch.
                    retryCount++;
                    // With null content nothing is stored and doRequest is not rerun, so the
                    // listener gets no call for this jump.
                    if (contentBean != null) {
                        List<String> codeList = contentBean.getNoPermissions();
                        application.setCodeList(codeList);
                        doRequest(code, view, showDialog);
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    // A failure only counts the attempt and gives no callback. The next setCodes
                    // on this instance goes straight to authentication if the list is still empty.
                    retryCount++;
                }

                @Override
                public void onNetworkError(String error) {
                    retryCount++;
                }
            }, null, null, true);
        }
    }

    /**
     * 跳转到第一个未完成的认证页面
     */
    public void gotoRealNameActivity(Context context) {
        if (context != null) {
            boolean realFlag = SystemContext.getInstance().isRealAuthFlag();
            boolean carFlag = SystemContext.getInstance().isCarAuthFlag();
            boolean carPPFlag = SystemContext.getInstance().isCarAuthPhotoFlag();
            boolean realPPFlag = SystemContext.getInstance().isRealAuthPhotoFlag();
            // Checks run in a fixed order: real-name, car info, real-name photos, then car photos.
            // Only the first missing step opens a page, and with all four done nothing starts.
            if (!realFlag) {//行驶证  身份认证流程
                Intent intent = new Intent(context, RealNameAuthActivity.class);
                intent.putExtra("isShowTop", true);
                context.startActivity(intent);
            } else if (!carFlag) {//车辆信息认证
                Intent intent = new Intent(context, MyCarActivity.class);
                // MyCarActivity is opened by both the car-info and the car-photo branches; the
                // pageFlag extra, "n" here and "y" below, is what tells them apart.
                intent.putExtra("pageFlag", "n");
                context.startActivity(intent);
            } else if (!realPPFlag) {//身份信息认证
                Intent intent = new Intent(context, RealNameUploadActivity.class);
                intent.putExtra("flag", 1);
                context.startActivity(intent);
            } else if (!carPPFlag) {//车辆信息认证
                Intent intent = new Intent(context, MyCarActivity.class);
                intent.putExtra("pageFlag", "y");
                intent.putExtra("isShowTop", "y");
                intent.putExtra("refresh", "y");
                context.startActivity(intent);
            }
        }
    }
}
