/*
 * Lists waybills waiting to depart and carries each one through the steps before it is confirmed:
 * picking a payee account, viewing the protocol or photographing a paper one, and final
 * submission. A picked photo is compressed and uploaded, and its returned path is saved under the
 * bill id. confirmWayBill later sends that path when the bill has no server image. Location is
 * started on every resume and fills lat, lon and address asynchronously, and those values go with
 * the confirmation. On API 23+ committing needs fine location permission. The permission callback
 * and showDialog drive the retry or settings path.
 */
package com.evnerex.account;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.SendCarAdapter;
import com.evnerex.bean.CheckingStatusInfo;
import com.evnerex.bean.ConfirmWaybillBean;
import com.evnerex.bean.PhotoBean;
import com.evnerex.bean.WayBillInfo;
import com.evnerex.config.SystemContext;
import com.evnerex.config.SystemContextService;
import com.evnerex.handler.FileHandler;
import com.evnerex.handler.LocationHandler;
import com.evnerex.handler.LocationListener;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.utils.ImageLoaderUtil;
import com.evnerex.views.ComfirmSendCarDialog;
import com.evnerex.views.SelReceiverDialog;
import com.raltevio.sdk.network.ImageCallbackListener;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;
import com.raltevio.sdk.utils.image.ImageCompressUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待发车运单列表
 */
public class SendCarFragment extends MyWayBillFragment implements View.OnClickListener, SendCarAdapter.ListClick,ImageCompressUtil.ImageCompressCallbackListener {

    private static final String TAG = "SendCarFragment";
    /**
     * Request code for the image picker started from onProtocolClick; onActivityResult matches it
     * to compress and upload the chosen photo.
     */
    private static final int PROTOCOL = 111; //上传线上运单凭证
    private View rootView;
    /**
     * Bill the user last acted on, set by onProtocolClick and onSelAccountClick. selMoneyAccount
     * reads its mobile and id, and the upload callback uses its id as the key for the stored image
     * path.
     */
    private WayBillInfo mCurentInfo;
    /**
     * Request code shared by finalCommit and the retry dialog; onRequestPermissionsResult only
     * handles this code.
     */
    private static final int ALL_PERMISSION=1004;
    /**
     * Filled asynchronously by doLocation. Until a fix arrives, confirmWayBill sends lat and lon
     * as "0.0" and an empty address.
     */
    private double lat = 0;
    private double lon = 0;
    private String address = "";
    /**
     * Rebuilt on every showDialog call, so each dialog gets fresh button listeners.
     */
    AlertDialog.Builder normalDialog;
    @Override
    public BaseAdapter getAdapter() {
        return new SendCarAdapter(getContext(),this);
    }

    @Override
    public View getRootView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_send_car, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting location on each resume refreshes the coordinates before the user confirms a
        // bill.
        doLocation();
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return null;
    }

    @Override
    public String getType() {
        return "type_send_car";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initview(View view) {
        super.initview(view);
        rootView = view.findViewById(R.id.rootView);
    }
    /**
     * 选择账户
     */
    public void selMoneyAccount() {
        // On success the account list is read from GlobalEntities. An entry with an empty receiver
        // id, named as the user's own account and carrying the current bill's mobile, is appended.
        // An empty receiver id is what onComfirmClick treats as the own account.
        HttpUtils.getCheckingsStatus(getContext(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "getCheckingsStatus: onSuccess");
                List<CheckingStatusInfo> list = GlobalEntities.getInstance().getCheckingStatusBean().getContent();
                CheckingStatusInfo checkingStatusInfo = new CheckingStatusInfo();
                checkingStatusInfo.setReceiverId("");
                checkingStatusInfo.setReceiverName("本人账户");
                checkingStatusInfo.setReceiverMobile(mCurentInfo.getMobile());
                list.add(checkingStatusInfo);
                if (list.size() == 0) {
                    ToastUtil.showToast(getActivity(), "暂无可选收款账户");
                } else {
                    SelReceiverDialog selReceiverDialog = new SelReceiverDialog(getActivity(), list,mCurentInfo.getBillId());
                    selReceiverDialog.show();
                    // The listener is attached after show. Dismissing the dialog redraws the bill
                    // rows through the adapter.
                    selReceiverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mWayBillAdapter != null) {
                                mWayBillAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "getCheckingsStatus: onFailure: code=" + code + ",message=" + message);
                ToastUtil.showToast(getContext(), message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "getCheckingsStatus: onNetworkError: message=" + message);
                ToastUtil.showToast(getContext(), message);
            }
        }, null, null, true);

    }

    @Override
    public void onProtocolClick(int pos, WayBillInfo info, int type) {
        mCurentInfo = info;
        // Each action handler goes on only when preCommintBtnClick accepts the bill.
        // TYPE_CHECK_PROTOCOL opens the protocol detail screen for a result; any other type opens
        // the image picker with the watermark flag set.
        if (preCommintBtnClick(info)) {
            if (type == SendCarAdapter.TYPE_CHECK_PROTOCOL) {
                ProtocolAcitivity.startActivityForResult(this, info);
            } else {
                Intent intent = new Intent(getContext(), ImagePickerActivity.class);
                intent.putExtra("isWaterMask", true);
                startActivityForResult(intent, PROTOCOL);
            }
        }
    }

    @Override
    public void onSelAccountClick(int pos, WayBillInfo info) {
        mCurentInfo = info;
        if (preCommintBtnClick(info)) {
            selMoneyAccount();
        }
    }

    @Override
    public void commitBtnClick(WayBillInfo mWayBillInfo) {
        if (preCommintBtnClick(mWayBillInfo)) {
            jumpActivity(mWayBillInfo);
        }
    }

    @Override
    public void onComfirmClick(int pos, final WayBillInfo info) {
        if (preCommintBtnClick(info)) {
            // The chosen receiver is read as JSON from SystemContext under the bill id followed by
            // "sel_receiver_prifix". A missing entry leaves checkingStatusInfo null, and the user
            // is prompted to pick an account.
            String sender = SystemContext.getInstance().getString(info.getBillId() + "sel_receiver_prifix", null);
            CheckingStatusInfo checkingStatusInfo = null;
            if (sender != null) {
                checkingStatusInfo = JSONObject.parseObject(sender, CheckingStatusInfo.class);
            }
            if (checkingStatusInfo == null) {
                ToastUtil.showToast(getActivity(), "请选择收款账户");
            } else {
                // An empty receiver id commits at once. Any other receiver must first be accepted
                // in ComfirmSendCarDialog, whose confirm callback then commits.
                if(StringUtil.emptyString(checkingStatusInfo.getReceiverId())){
                    //本人账户
                    finalCommit(info);
                }else{
                    //他人账户
                    ComfirmSendCarDialog dialog = new ComfirmSendCarDialog(getContext(), new ComfirmSendCarDialog.ComfirmSendClick() {
                        @Override
                        public void onComfirmClick() {
                            finalCommit(info);
                        }
                    }, checkingStatusInfo);
                    dialog.show();
                }
            }
        }
    }

    public void finalCommit(WayBillInfo mWayBillInfo) {
        if(mWayBillInfo!=null){
            // On API 23+ fine location must be granted at runtime. Without it the permission is
            // requested and this call ends without committing. The grant path in
            // onRequestPermissionsResult only restarts location, so the bill is sent on a later
            // tap. A null bill is ignored.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean hasLocationPermission = false;
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    hasLocationPermission = true;
                }
                if (!hasLocationPermission) {
                    // The result is handled in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                } else {
                    confirmWayBill(mWayBillInfo);
                }
            } else {
                confirmWayBill(mWayBillInfo);
            }
        }
    }

    private void confirmWayBill(WayBillInfo mWayBillInfo) {
        // The progress shown here is stopped in each of the three request callbacks.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("partnerNo", StringUtil.safeTrimString(mWayBillInfo.getPartnerNo()));
        params.put("id", StringUtil.safeTrimString(mWayBillInfo.getBillId()));
        // Amounts are copied as the bill holds them, without the trimming applied to partnerNo and
        // id.
        params.put("totalAmt", mWayBillInfo.getTotalAmt());
        params.put("preAmt", mWayBillInfo.getPreAmt());
        params.put("oilAmt", mWayBillInfo.getOilAmt());
        params.put("destAmt", mWayBillInfo.getDestAmt());
        params.put("lastAmt", mWayBillInfo.getLastAmt());
        // receiverId is sent only when the bill carries a selected account with a non-null id.
        if (mWayBillInfo.selAccount != null && mWayBillInfo.selAccount.getReceiverId() != null) {
            params.put("receiverId", StringUtil.safeTrimString(mWayBillInfo.selAccount.getReceiverId()));
        }

        params.put("lon", lon + "");
        params.put("lat", lat + "");
        params.put("address", StringUtil.safeString(address));

        // If the bill already has a server image, no photoAirWay is sent. Otherwise the path saved
        // by the upload callback under the bill id is sent. If that is empty too, the parameter is
        // left out.
        String protocolImg = mWayBillInfo.getPhotoAirWay().getBigImg();
        if (StringUtil.emptyString(protocolImg)) {
            protocolImg = SystemContext.getInstance().getString(mWayBillInfo.getBillId(), "");
            if (!StringUtil.emptyString(protocolImg)) {
                params.put("photoAirWay", protocolImg);
            }
        }

        HttpUtils.confirmWayBill(getActivity(), new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "confirmWayBill: onSuccess");
                stopProgress();
                // The list is refreshed before the outcome is read from GlobalEntities. Waybill
                // pulling is enabled whenever content is present. Status S toasts success, while R
                // and C both ask the user to confirm again. Any other or null status shows
                // nothing.
                refresh();
                ConfirmWaybillBean confirmWaybillBean = GlobalEntities.getInstance().getConfirmWaybillBean();
                if (confirmWaybillBean != null) {
                    ConfirmWaybillBean.ConfirmInfo info = confirmWaybillBean.getContent();
                    if (info != null) {
                        SystemContext systemContext = SystemContext.getInstance();
                        systemContext.setWaybillPullEnabled(true);
                        if (info.getStatus() != null) {
                            switch (info.getStatus()) {
                                case "S":
                                    ToastUtil.showToast(getContext(), "运单确认成功");
                                    break;
                                case "R":
                                    ToastUtil.showToast(getContext(), "该运单已变更，请重新确认");
                                    break;
                                case "C":
                                    ToastUtil.showToast(getContext(), "该运单已变更，请重新确认");
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                stopProgress();
                ToastUtil.showToast(getContext(), "" + message);
            }

            @Override
            public void onNetworkError(String message) {
                stopProgress();
                ToastUtil.showToast(getContext(), "" + message);
            }
        }, null, params, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or detail screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (PROTOCOL == requestCode) {
                // The picker returns the path under the "imagePath" extra; an empty path skips
                // compression.
                String usedPath = data.getStringExtra("imagePath");
                if (!StringUtil.emptyString(usedPath)) {
                    goToCompress("photo", usedPath);
                }
            } else if (ProtocolAcitivity.PROTOCOL_DETAIL == requestCode) {
                refresh();
            }
        }
    }

    private void goToCompress(String mType, String imagePath) {
        showProgress();
        // The compressed copy is written to a new random path, with this fragment as the callback.
        // The "photo" type passed here comes back unchanged in onSuccess or onFailure, and the
        // progress started here ends in those callbacks or in the upload's.
        ImageCompressUtil.compressImage(getActivity(), imagePath, FileHandler.getInstance().getRandomImagePath(), this, mType, 1200, 1200, 90);
    }
    @Override
    public void onSuccess(final String type, String imagePathNew) {
        LogUtil.i(TAG, "onSuccess: name=" + type + ";path=" + imagePathNew);
        Map<String, String> params = new HashMap<>();
        params.put(type, imagePathNew);

        ImageLoaderUtil.upLoadImage(getContext(), imagePathNew, new ImageCallbackListener() {
            @Override
            public void onProgress(int order, int rate) {

            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                stopProgress();
                ToastUtil.showToast(getActivity(), "上传成功");
                PhotoBean photoBean = GlobalEntities.getInstance().getPhotoBean();
                // Storing needs a current bill and a response whose first photo entry is present;
                // otherwise the list is still refreshed but nothing is saved.
                if (mCurentInfo != null && photoBean != null && photoBean.getContent() != null && photoBean.getContent().get(0) != null) {
                    SystemContext.getInstance().setSharedPreferences(mCurentInfo.getBillId(), photoBean.getContent().get(0).getBigImgRtnPath());
                }
                refresh();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG, "onFailure: m=" + message);
                stopProgress();
                ToastUtil.showToast(getActivity(), message);
            }
        });
    }

    @Override
    public void onFailure(String type) {
        LogUtil.e(TAG, "onFailure");
        ToastUtil.showToast(getActivity(), "图片选择失败");
        stopProgress();
    }

    public void doLocation() {
        // The service is initialised with the application context before location starts. The
        // timestamp records when the request was made, not when a fix arrived.
        SystemContextService.getInstance().init(getContext().getApplicationContext());
        LocationHandler.getInstance(getContext()).startLocation();
        SystemContextService.getInstance().setLastLocationDate(System.currentTimeMillis());
        LocationHandler.getInstance(getContext()).getCurrentLocation(new LocationListener() {
            @Override
            public void onLocationReceived(BDLocation location) {
                LogUtil.d(TAG, "getCurrentLocation success");
                // A null location leaves the previous values, so earlier coordinates or the
                // defaults stay in use.
                if(location != null){
                    lat = location.getLatitude();
                    lon = location.getLongitude();
                    address = location.getAddrStr();
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ALL_PERMISSION:
                boolean isPermissionOk = true;
                // A denied result whose rationale check returns true moves on. One returning
                // false, which the platform does after the user chose not to be asked again, shows
                // the settings dialog and returns at once. The check always names fine location,
                // whatever permissions[i] holds. Example: results [DENIED] with rationale true
                // ends the loop with isPermissionOk false, so the retry dialog follows.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {

                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPermissionOk = false;
                            if (i < permissions.length) {
                                String permission = permissions[i];
                                if (!StringUtil.emptyString(permission)) {
                                    boolean hasDeny = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (hasDeny) {
                                        continue;
                                    } else {
                                        showDialog(getString(R.string.open_storage_permission_location), "去设置", true);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty results array keeps isPermissionOk true, so location starts as if
                // granted.
                if (isPermissionOk) {
                    doLocation();
                } else {
                    showDialog(getString(R.string.open_storage_permission_location), "确定", false);
                }
                break;
        }
    }

    /**
     * isGoSet picks the positive action: true opens system settings and logs an analytics click,
     * false asks for the permission again with the same request code, looping back into
     * onRequestPermissionsResult.
     */
    public void showDialog(String message, String ok, final boolean isGoSet) {
        normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton(ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (isGoSet) {
                            startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                            StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_DRIVER_LOAN_JURISDICTION_SETTING);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ALL_PERMISSION);
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        // The dialog can only be closed with its buttons. It is not shown when the fragment has no
        // activity or the activity is finishing; otherwise the shown dialog is kept in the dialog
        // field.
        normalDialog.setCancelable(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog = normalDialog.show();
        }
    }
}
