/*
 * Shows the user's saved frequent routes in a swipeable list and lets them open the screen for
 * adding one. Each resume requests the routes over the network; on success getData reads the
 * parsed result from GlobalEntities, pushes it into the adapter and toggles the empty-state label.
 * The add-route click opens AddRunningRouteActivity in add mode only while fewer than MAX_MSG_NUM
 * routes are held. Any swiped row is closed when the screen is built and whenever the user starts
 * dragging the list.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.RunningRouteAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.ObtainRunningRouteBean;
import com.evnerex.bean.RunningRouteInfo;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.ViewCallbackListener;
import com.evnerex.network.GlobalEntities;
import com.evnerex.network.HttpUtils;
import com.evnerex.views.SwipeLayoutManager;
import com.raltevio.sdk.network.RequestCallbackListener;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 常跑路线
 */
public class RunningRouteActivity extends BaseActivity implements View.OnClickListener,ViewCallbackListener {

    private static final String TAG = "RunningRouteActivity";
    private Context mContext;
    private LinearLayout addRunningRoute;	//新建常跑路线
    /**
     * This list is handed to the adapter when it is built, and doNormal measures the add-route
     * limit against its size.
     */
    private List<RunningRouteInfo> mRunningRouteList=new ArrayList<RunningRouteInfo>();
    private RunningRouteAdapter mRunningRouteAdapter;
    private TextView mNoRunningRecord;	//无常跑路线
    /**
     * Public value sent under the "route" extra key when this screen opens AddRunningRouteActivity
     * to create a new route.
     */
    public final static String ROUTE_ADD="add";
    private final static String ROUTE_TYPE="route";
    private ListView mListView;
    private Intent mIntent;
    /**
     * Upper bound on saved routes: doNormal refuses to open the add screen once the list holds
     * this many or more.
     */
    public final static int MAX_MSG_NUM=5;	//最大条数

    @Override
    protected int createView(Bundle savedInstanceState) {
        mContext=this;
        // Registers this activity as the navigation listener before handing back the layout id.
        mNavigation.setListener(this);
        return R.layout.activity_running_route;
    }
    @Override
    protected void initView() {
        mListView= (ListView) findViewById(R.id.list_running);
        mNoRunningRecord= (TextView) findViewById(R.id.no_record);
        addRunningRoute= (LinearLayout) findViewById(R.id.add_running_route_layout);
        // The swipe manager is a shared singleton, so any row it still holds open from elsewhere
        // is closed before this list appears.
        SwipeLayoutManager.getInstance().closeOpenInstance();
        mRunningRouteAdapter=new RunningRouteAdapter(this,mRunningRouteList);
        mListView.setAdapter(mRunningRouteAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a touch-driven drag closes the open row; fling and idle states leave it as
                // it is.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

            }
        });
        addRunningRoute.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        // Fetching here rather than in initView reloads the list every time the user comes back,
        // for example after adding a route.
        super.onResume();
        //获取常跑路线信息
        getRunningRoute();
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_LINE;
    }

    @Override
    public void onClick(View v) {
        mNavigation.setCodes(v, "3002004");
    }

    /**
     *  获取常跑路线的地址
     */
    private void getRunningRoute(){
        // The call does not return the routes directly: on success getData reads the parsed bean
        // from GlobalEntities. Failures only toast the server or network message and leave the
        // list unchanged.
        HttpUtils.getRunningRoute(this, new RequestCallbackListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG,TAG+": onSuccess");
                getData();
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.e(TAG,TAG+": onFailure: message="+message);
                ToastUtil.showToast(RunningRouteActivity.this,message);
            }

            @Override
            public void onNetworkError(String message) {
                LogUtil.e(TAG,TAG+": onNetworkError: message="+message);
                ToastUtil.showToast(RunningRouteActivity.this,message);
            }
        },null,null,true);
    }

    //获取数据
    private void getData(){
        ObtainRunningRouteBean obtainRunningRouteBean = GlobalEntities.getInstance().getObtainRunningRouteBean();
        // A null bean changes nothing, not even the empty label. A non-empty list replaces the
        // adapter data and hides the label. A null or empty list shows the label and leaves the
        // adapter untouched.
        if(obtainRunningRouteBean!=null){
            List<RunningRouteInfo> datalist=obtainRunningRouteBean.getContent();
            if(datalist!=null&&datalist.size()>0)
            {
                mRunningRouteAdapter.setDatas(datalist);
                mNoRunningRecord.setVisibility(View.GONE);
            }else
                mNoRunningRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doNormal(View v, String extra) {
        switch (v.getId()){
            case R.id.add_running_route_layout:
                StatisticHandler.getInstance().onClickEvent(XEventType.AnalyticsEvent.EID_CLK_LINE_ADD);
                if(mRunningRouteList!=null){
                    // Example: with 5 routes held, 5 >= 5, so a toast is shown instead of opening
                    // the add screen.
                    if (mRunningRouteList.size()>=MAX_MSG_NUM){
                        ToastUtil.showToast(RunningRouteActivity.this,getString(R.string.btn_add_route_prompt));
                    }else
                    {
                        mIntent=new Intent(mContext, AddRunningRouteActivity.class);
                        mIntent.putExtra(ROUTE_TYPE,ROUTE_ADD);
                        startActivity(mIntent);
                    }
                }
                break;
        }
    }

    @Override
    public void showAuthDialog() {
        showTipsDialog(this, 0);
    }
}
