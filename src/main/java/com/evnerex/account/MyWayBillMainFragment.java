/*
 * Hosts a three-page ViewPager for send-car, receipt-upload and all-waybill lists, with a
 * hand-built tab row, a scrolling notice banner, and red dots that mark tabs with new items. The
 * message, red-point and notice listeners are registered while the view is built and removed in
 * onDestroyView. Incoming messages and the personal-center waybill count add tab indexes to
 * mRedPointIndexList, and selecting a page whose index is listed refreshes that page's fragment. A
 * page selection also restyles the tabs, saves the tab index in SystemContext, and records the
 * page's analytics event, which onPause reports as the page end.
 */
package com.evnerex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.WayBillPagerAdapter;
import com.evnerex.base.BaseFragment;
import com.evnerex.bean.NoticeBean;
import com.evnerex.bean.PersonalCenterBean;
import com.evnerex.config.SystemContext;
import com.evnerex.handler.NoticeHandler;
import com.evnerex.handler.RedPointHandler;
import com.evnerex.handler.StatisticHandler;
import com.evnerex.interfaces.NoticeUpdateListener;
import com.evnerex.interfaces.UpdateRedPointListener;
import com.evnerex.msg.MsgDetail;
import com.evnerex.msg.MsgDetailBean;
import com.evnerex.msg.MsgUpdate;
import com.evnerex.msg.MyMsgMediator;
import com.evnerex.network.GlobalEntities;
import com.evnerex.views.MarqueTextView;
import com.evnerex.views.MyTitleView;
import com.umeng.analytics.MobclickAgent;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单主页面，包含发车单、签单和全部订单三个选项卡
 */

public class MyWayBillMainFragment extends BaseFragment implements View.OnClickListener, 
			MsgUpdate, UpdateRedPointListener, NoticeUpdateListener{

	/**
	 * Page indexes for setCurrentItem; they match the order in which initView adds the fragments.
	 */
	public static final int FRAGMENT_TYPE_SEND_CAR = 0;
	public static final int FRAGMENT_TYPE_RECEIPT_UPLOAD = 1;
	public static final int FRAGMENT_TYPE_BILL = 2;
	private final static String TAG = "MyWayBillMainFragment";

	private Context mContext;
	private ViewPager mViewPager;
	/**
	 * Cleared in onCreateView before initView adds the three pages, so a recreated view does not
	 * build up duplicate pages.
	 */
	private List<Fragment> mTabFragments = new ArrayList<Fragment>();
	private int mPageIndex;
	/**
	 * Tab indexes with pending items. Adds are not de-duplicated, so an index can appear more than
	 * once; onPageSelected only tests membership.
	 */
	private List<Integer> mRedPointIndexList = new ArrayList<Integer>();
	private MyTitleView myTitleView;
	/**
	 * The tabs, lines and dots arrays are all indexed by page position 0 to 2.
	 */
	private TextView[] tabs = new TextView[3];
	private View[] lines = new View[3];
	private View[] dots = new View[3];
	private View mNoticeLayout;
	private MarqueTextView mNoticeTextView;
	private NoticeBean.NoticeInfo mNoticeInfo;

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setmViewPager(ViewPager mViewPager) {
		this.mViewPager = mViewPager;
	}

	/**
	 * Set before the view is built to open on a chosen tab; initView applies the request once and
	 * resets showFromMain.
	 */
	public int mShowIndex = 0;
	public boolean showFromMain = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_way_bill_main, container, false);
		mContext = getContext();
		mTabFragments.clear();
		initView(view);
		// Registrations made here are undone in onDestroyView, tying them to the view's lifetime.
		MyMsgMediator.getInstance().createMsgMediator(this);
		RedPointHandler.getInstance().addUpdateRedPointListener(this);
		return view;
	}

	/**
	 * 创建PagerIndicator，这里暂时不用，直接采用普通的选项卡方式。
	 */
	private void initViewPagerIndicator(View view) {

	}

	@Override
	public void onResume() {
		LogUtil.d(TAG, "onResume");
		super.onResume();

		MobclickAgent.onPageStart(TAG);
		// Runs on every resume and re-reads the personal-center count, so tab 2 can be added again
		// each time.
		setRedPointShow();
		NoticeHandler.getInstance().resetState();
	}

	private void initView(View view) {
		if (view == null) {
			return;
		}

		addTitleView(view);

		// 通知
		mNoticeLayout = view.findViewById(R.id.waybill_notice);
		mNoticeTextView = (MarqueTextView) view.findViewById(R.id.waybill_notice_text);
		mNoticeTextView.setOnClickListener(this);
		mNoticeTextView.init(getActivity().getWindowManager());
		mNoticeTextView.startScroll();
		view.findViewById(R.id.waybill_notice_close).setOnClickListener(this);

		mViewPager = (ViewPager) view.findViewById(R.id.waybill_main_viewpager);

		view.findViewById(R.id.send_car_layout).setOnClickListener(this);
		view.findViewById(R.id.receipt_upload_layout).setOnClickListener(this);
		view.findViewById(R.id.all_way_bill_layout).setOnClickListener(this);

		tabs[0] = (TextView) view.findViewById(R.id.send_car_tv);
		tabs[1] = (TextView) view.findViewById(R.id.receipt_upload_tv);
		tabs[2] = (TextView) view.findViewById(R.id.all_way_bill_tv);

		lines[0] = view.findViewById(R.id.send_car_line);
		lines[1] = view.findViewById(R.id.receipt_upload_line);
		lines[2] = view.findViewById(R.id.all_way_bill_line);

		dots[0] = view.findViewById(R.id.send_car_dot);
		dots[1] = view.findViewById(R.id.receipt_upload_dot);
		dots[2] = view.findViewById(R.id.all_way_bill_dot);

		mTabFragments.add(new SendCarFragment());
		mTabFragments.add(new ReceiptUploadFragment());
		mTabFragments.add(new AllWayBillFragment());

		WayBillPagerAdapter mPagerAdapter = new WayBillPagerAdapter(this, 
				getChildFragmentManager(), mTabFragments);
		mViewPager.setAdapter(mPagerAdapter);
		// A limit of 3 covers every page, so all three fragments stay alive and switching tabs
		// never recreates them.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				LogUtil.d(TAG, "onPageSelected: position=" + position);
				swichTab(position);
				// The modulo keeps the saved index within 0 to 2; with exactly three pages the
				// position already is in that range.
				mPageIndex = position % 3;
				SystemContext.getInstance().setWayBillTabIndex(mPageIndex);
                // For example, a send-car message adds 0, so selecting page 0 calls refresh. The
                // index stays listed until removeRedPoint drops it, so each later selection
                // refreshes again.
                if (mRedPointIndexList.size() > 0) {
                    if (mRedPointIndexList.contains(position)) {
                        BaseFragment fragment = (BaseFragment)
								mTabFragments.get(position);
                        if (fragment != null) {
                            fragment.refresh();
                        }
                    }
                }
				// Stores the selected page's event for onPause; ViewPager does not fire
				// onPageSelected for the initial page.
				getPageId(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		NoticeHandler.getInstance().registerNoticeListener(this);

		initViewPagerIndicator(view);
		// The adapter is already set here, so a tab request made before the view existed can be
		// applied.
		if (showFromMain) {
			showFromMain = false;
			setCurrentItem(mShowIndex);
		}
	}

	/**
	 * The selected tab gets the selected text style and a visible underline; the others get the
	 * normal style and no underline.
	 */
	private void swichTab(int pos) {
		for (int i = 0; i < tabs.length; i++) {
			if (pos == i) {
				tabs[i].setTextAppearance(getActivity(), R.style.Tab_Text_Sel);
				lines[i].setVisibility(View.VISIBLE);
			} else {
				tabs[i].setTextAppearance(getActivity(), R.style.Tab_Text_Nor);
				lines[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Null until onPageSelected first runs; onPause passes whatever it holds to onPageEndEvent.
	 */
	private XEventType.AnalyticsEvent mFragmentPageId;

	private void getPageId(int position) {
		if (position >= 0 && position < mTabFragments.size()) {
			BaseFragment fragment = (BaseFragment) mTabFragments.get(position);
			if (fragment != null) {
				mFragmentPageId = fragment.getPageEvent();
			}
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.d(TAG, "onClick");
		switch (v.getId()) {
		case R.id.send_car_layout: // 发车单

			setCurrentItem(FRAGMENT_TYPE_SEND_CAR);
			break;
		case R.id.receipt_upload_layout: // 签单
			setCurrentItem(FRAGMENT_TYPE_RECEIPT_UPLOAD);
			break;
		case R.id.all_way_bill_layout: // 全部订单
			setCurrentItem(FRAGMENT_TYPE_BILL);
			break;
		case R.id.waybill_notice_text:
			// Opens the detail only when a notice with a URL has been shown.
			if (mNoticeInfo != null && mNoticeInfo.getUrl() != null) {
				Intent intent = new Intent(mContext, NoticeDetailActivity.class);
				intent.putExtra("notice_url", mNoticeInfo.getUrl());
				intent.putExtra("title", mNoticeInfo.getTitle());
				startActivity(intent);
			}
			break;
		case R.id.waybill_notice_close:
			NoticeHandler.getInstance().deleteNotice(mNoticeInfo);
			break;
		default:
			break;
		}
	}

	@Override
	public void updateMsg(MsgDetail msgDetail) {
		LogUtil.d(TAG, "updateMsg");
		if (msgDetail != null) {
			MsgDetailBean msgDetailBean = msgDetail.getMsgDetail();
			if (msgDetailBean != null) {
				MsgDetailBean.MsgInfo msgInfo = msgDetailBean.getContent();
				if (msgInfo != null) {
					// Messages set dots only on the first two tabs. Tab 2 is flagged through
					// setRedPointShow, which adds to the list but changes no dot view.
					if (msgInfo.getSendCarCount() > 0) {
						mRedPointIndexList.add(0);
						dots[0].setVisibility(View.VISIBLE);
					}
					if (msgInfo.getReceiptUploadCount() > 0) {
						mRedPointIndexList.add(1);
                        dots[1].setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * The bean's getContent is called directly, so this assumes the personal-center bean has
	 * already been stored; a positive waybill count adds index 2 on every call.
	 */
	private void setRedPointShow() {
		PersonalCenterBean personalCenterBean = GlobalEntities
				.getInstance().getPersonalCenterBeen();
		PersonalCenterBean.ContentEntity contentEntity = personalCenterBean
				.getContent();
		if (contentEntity != null) {
			if (contentEntity.getWayBillCount() > 0) {
				mRedPointIndexList.add(2);
			}
		}
	}

	@Override
	public void removeRedPoint(String messageType) {
		LogUtil.d(TAG, "removeRedPoint: messageType=" + messageType);
		// "accountAll" empties the list but hides no dots; only the two type-specific cases below
		// hide dots 0 and 1.
		if (TextUtils.equals(messageType, "accountAll")) {
			mRedPointIndexList.clear();
		}

        if ("type_way_bill_send_car".equals(messageType)) {
            dots[0].setVisibility(View.GONE);
            if (mRedPointIndexList.contains(0)) {
                // Integer.valueOf selects remove(Object), which removes the value 0; the int
                // overload would remove the element at position 0.
                mRedPointIndexList.remove(Integer.valueOf(0));
            }
        } else if ("type_way_bill_receipt_upload".equals(messageType)) {
            dots[1].setVisibility(View.GONE);
            if (mRedPointIndexList.contains(1)) {
                mRedPointIndexList.remove(Integer.valueOf(1));
            }
        }
	}

	@Override
	public void onPause() {
		LogUtil.d(TAG, "onPause");
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	    // Reports the end of the child page chosen by the last selection, which pairs with
	    // getPageId.
	    StatisticHandler.getInstance().onPageEndEvent(mFragmentPageId);
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		// Null because page events come from the child fragments through mFragmentPageId.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyMsgMediator.getInstance().removeMsgMediator(this);
		NoticeHandler.getInstance().deleteNoticeListener(this);
		RedPointHandler.getInstance().removeUpdateRedPointListener(this);
	}

	@Override
	public void showNotice(NoticeBean.NoticeInfo noticeInfo) {
		if (noticeInfo != null) {
			mNoticeInfo = noticeInfo;
			String title = noticeInfo.getContent();
			// A notice with no content still shows the banner, with empty text.
			if (title == null) {
				title = "";
			}
			mNoticeTextView.setText(title);
			mNoticeLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideNotice() {
		mNoticeLayout.setVisibility(View.GONE);
	}

	/**
	 * Does nothing before onCreateView has found the pager.
	 */
	public void setCurrentItem(int index) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(index);
		}
	}

	private void addTitleView(View view) {
		myTitleView = (MyTitleView) view.findViewById(R.id.main_title);
		myTitleView.getBackView().setVisibility(View.GONE);
		myTitleView.setTitlBackGroundColor("#ffffff");
		myTitleView.setTitleColor(R.color.black);
		myTitleView.getMsgImageview().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 统计点击事件
				StatisticHandler.getInstance().onClickEvent(
						XEventType.AnalyticsEvent.EID_CLK_DRIVER_MESSAGE_FINANCE);
				
				Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
				startActivityForResult(intent, 1000);
			}
		});
	}

	/**
	 * INVISIBLE instead of GONE keeps the dot's space in the title layout when hidden.
	 */
	public void setRedPoint(boolean isShow){
		myTitleView.setRedPointVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
}
