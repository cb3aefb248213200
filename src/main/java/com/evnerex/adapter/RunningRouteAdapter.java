/*
 * Shows the user's frequently run routes as swipeable rows with edit and delete actions, backed by
 * the list passed to the constructor. setDatas and successful deletes change that list in place.
 * The adapter itself is the click listener for every row, and positions travel as view tags so
 * onClick knows which route was hit. Edit or a row tap opens AddRunningRouteActivity with the
 * chosen route. Delete records the position, asks for confirmation in a reusable dialog, sends the
 * delete request with the route's lineId and removes the row only when the server reports success.
 */
package com.evnerex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.AddRunningRouteActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.base.DialogManager;
import com.evnerex.bean.RunningRouteInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.SwipeLayout;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常跑路线列表的adapter
 */
public class  RunningRouteAdapter extends BaseAdapter implements View.OnClickListener{

    private static final String TAG = "RunningRouteAdapter";
    private static final String ROUTE_TYPE = "route";
    private static final String ROUTE_EDIT = "edit";
    private BaseActivity mActivity;//接收activity的上下文参数
    private Intent mIntent;
    private List<RunningRouteInfo> mDataList;
    /**
     * Index of the row waiting to be deleted. It is set in onClick and read again both when the
     * request is built and when success arrives, so the list must not shift between those points.
     */
    private int deletePosition;

    /**
     * dataList is kept by reference, not copied, and must be non-null because getCount and
     * setDatas use it directly.
     */
    public RunningRouteAdapter(BaseActivity context, List<RunningRouteInfo> dataList) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mActivity = context;
        mDataList = dataList;
    }
    /**
     * Replaces the contents of the same list object the constructor received, so a caller holding
     * that list sees the change, and a null or empty input leaves the adapter empty.
     */
    public void setDatas(List<RunningRouteInfo> list){
        this.mDataList.clear();
        if(list != null && list.size() > 0){
            this.mDataList.addAll(0,list);
        }
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 声明一个将要编辑的城市路线的路线中转ID
    private  String  lineId;
    // 声明一个将要编辑的城市路线的始发城市
    private String sendCity;
    // 声明一个将要编辑的城市路线的到达城市
    private String arriveCity;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_running_route_list, null);
            //始发地
            viewHolder.startRouteTxt = (TextView) convertView.findViewById(R.id.start_route_item);
            //目的地
            viewHolder.endRouteTxt = (TextView) convertView.findViewById(R.id.end_route_item);
            //编辑
            viewHolder.editTxt = (TextView) convertView.findViewById(R.id.tv_edit);
            //删除
            viewHolder.deleteTxt = (TextView) convertView.findViewById(R.id.tv_delete);
            //创建一个滑动布局，实现右滑的删除编辑功能
            viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
            //跑的路线
            viewHolder.runningItem = (RelativeLayout) convertView.findViewById(R.id.running_item);

            //将滑动布局，编辑，删除，跑的路线存储，使之唯一
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are rewritten on every bind, so a recycled row's buttons report the position they
        // now show rather than the one they were inflated for.
        viewHolder.editTxt.setTag(position);
        viewHolder.deleteTxt.setTag(position);
        viewHolder.runningItem.setTag(position);
        RunningRouteInfo dataListEntity = mDataList.get(position);

        if (dataListEntity != null) {
            //安全处理
            sendCity = StringUtil.safeTrimString(dataListEntity.getSendCity());
            arriveCity = StringUtil.safeTrimString(dataListEntity.getArriveCity());
            lineId = StringUtil.safeTrimString(dataListEntity.getLineId());

            //始发城市和到达城市都不为空时才显示
            if(!StringUtil.emptyString(sendCity) && !StringUtil.emptyString(arriveCity)){
                viewHolder.startRouteTxt.setText(sendCity);
                viewHolder.endRouteTxt.setText(arriveCity);
                viewHolder.swipeLayout.setTag(position);
            }

            // The same adapter instance serves every button, and onClick tells them apart by view
            // id.
            viewHolder.editTxt.setOnClickListener(this);
            viewHolder.deleteTxt.setOnClickListener(this);
            viewHolder.runningItem.setOnClickListener(this);
        }


        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deletePosition = (int) v.getTag();
                doDelete();
                break;
            case R.id.tv_edit:
            case R.id.running_item:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LINE_UPDATE);


                // The tag set in getView gives the position, and the bounds check covers a tag
                // from a row whose data has since been removed.
                int selectPosition = (int) v.getTag();
                if (selectPosition >= 0 && selectPosition < mDataList.size()) {
                    mIntent = new Intent(mActivity, AddRunningRouteActivity.class);
                    mIntent.putExtra("route", ROUTE_EDIT);
                    mIntent.putExtra("city", mDataList.get(selectPosition));
                    mActivity.startActivity(mIntent);
                }

                break;
            default:
                break;
        }
    }

    private DialogManager deleteDialogManager;
    /**
     * The confirm dialog is built on first use and kept, so later deletes just show it again. Its
     * listeners read deletePosition only when tapped, so they always act on the most recent delete
     * tap.
     */
    private void doDelete() {
        if (deleteDialogManager == null) {
            deleteDialogManager = new DialogManager(mActivity);
            deleteDialogManager.createDialog(R.mipmap.icon_logo, mActivity.getString(R.string.dialog_prompt_delete), mActivity.getString(R.string.dialog_prompt), mActivity.getString(R.string.dialog_determine), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteDialogManager != null) {
                        deleteDialogManager.dismiss();
                    }
                    // The analytics event is sent only after confirmation, never for a cancelled
                    // delete.
                    StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LINE_DEL);

                    deleteRunningRoute();
                }
            }, mActivity.getString(R.string.dialog_cancel_text), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteDialogManager != null) {
                        deleteDialogManager.dismiss();
                    }
                }
            },false);

            deleteDialogManager.setCanceledOnTouchOutside(true);
        }
        deleteDialogManager.show();

    }

    /**
     * 删除常跑路线请求
     */
    private void deleteRunningRoute() {
        Map<String, String> content = new HashMap<>();
        // The request body holds just the route's lineId, and the row is looked up by
        // deletePosition at the moment of the call.
        content.put("lineId", mDataList.get(deletePosition).getLineId());
        HttpUtils.deleteRunningRoute(mActivity, new RequestCallbackListener(){

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "deleteRunningRoute: onSuccess");
                // The local row is removed only on success, and on failure or network error the
                // list is left as it is and the message is shown in a toast.
                mDataList.remove(deletePosition);
                notifyDataSetChanged();
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.delete_success));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtil.e(TAG, "deleteRunningRoute: onFailure: code="+errCode+",message"+errMsg);
                ToastUtil.showToast(mActivity, errMsg);

            }

            @Override
            public void onNetworkError(String errMsg) {
                LogUtil.e(TAG, "deleteRunningRoute: onNetworkError: message="+errMsg);
                ToastUtil.showToast(mActivity, errMsg);
            }
        }, null, content, true);
    }

    class ViewHolder {
        //始发地
        TextView startRouteTxt;
        //目的地
        TextView endRouteTxt;
        //编辑
        TextView editTxt;
        //删除
        TextView deleteTxt;
        //创建一个滑动布局，实现右滑的删除编辑功能
        SwipeLayout swipeLayout;
        //跑的路线
        RelativeLayout runningItem;

    }
}
