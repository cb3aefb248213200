/*
 * Shows two grids, one of car lengths and one of car models, lets the user tap one row, and hands
 * the pick back to the caller as activity result extras. initData reads the intent flags and
 * defaults, then fills both lists: lengths come from the global config array "carLenInfo", and
 * models come from merging the objects of "carTypeInfoNew", or from AppConfig.VALUE_CAR_TYPE when
 * that yields nothing. A tap on either grid stores that grid's position and calls config at once,
 * which finishes the screen. config returns both display names plus the map key whose value
 * matches the model name.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.adapter.FilterAdapter;
import com.evnerex.base.BaseActivity;
import com.evnerex.bean.FilterBean;
import com.evnerex.config.AppConfig;
import com.evnerex.interfaces.OnItemClickListener;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.DividerGridItemDecoration;
import com.evnerex.views.MyTitleView;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车型筛选页面
 */

public class CarFilterActivity extends BaseActivity {

	private static final String TAG = "CarFilterActivity";
	
	private MyTitleView titleView;
	private RecyclerView modelRecyclerView;
	private RecyclerView lengthRecyclerView;
	private TextView modelTextView;
	private TextView lengthTextView;
	
	private List<FilterBean> lengthData = new ArrayList<>();
	private List<FilterBean> modelData = new ArrayList<>();
	
	//内部逻辑索引
	private int lengthPosition = 0;
	/**
	 * Both positions start at 0, so a tap on one grid returns row 0 of the other grid, which is
	 * "不限" when isShowUnlimited holds.
	 */
	private int modelPosition = 0;
	
	//默认是否显示车型和车长
	private boolean isShowModel = true;
	private boolean isShowLength = true;
	/**
	 * When true, each non-empty list gets a "不限" row at index 0, which shifts every real entry up
	 * by one position.
	 */
	private boolean isShowUnlimited = true;
	
	private static final int COLUMN_NUM = 4;
	
	private String defaultModel;
	private String defaultLength;
	
	/**
	 * Maps model key to display name in insertion order; initCarModelData fills it and
	 * getModelSpell searches it from value back to key.
	 */
	private Map<String, String> carModelData = new LinkedHashMap<>();
	

	@Override
	protected int createView(Bundle bundle) {
		return R.layout.activity_car_filter;
	}

	@Override
	protected void initView() {
		titleView = (MyTitleView) findViewById(R.id.title);
		modelRecyclerView = (RecyclerView) findViewById(R.id.car_filter_model);
		lengthRecyclerView = (RecyclerView) findViewById(R.id.car_filter_length);
		
		modelRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_NUM));
		lengthRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_NUM));
		
		modelTextView = (TextView) findViewById(R.id.car_filter_model_text);
		lengthTextView = (TextView) findViewById(R.id.car_filter_length_text);
		
		//原型中的确定按钮
		findViewById(R.id.car_filter_button).setVisibility(View.GONE);
	}
	
	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isShowModel = extras.getBoolean("isShowModel", true);
			isShowLength = extras.getBoolean("isShowLength", true);
			isShowUnlimited = extras.getBoolean("isShowUnlimited", true);
			titleView.setTitle(extras.getString("title", "选择车型和车长"));
			
			defaultModel = extras.getString("defaultModel", "");
			defaultLength = extras.getString("defaultLength", "");
		}
		
		// Hiding either grid also hides both headings, since a single remaining grid is shown
		// without labels.
		if (!isShowModel) {
			modelRecyclerView.setVisibility(View.GONE);
			modelTextView.setVisibility(View.GONE);
			lengthTextView.setVisibility(View.GONE);
		}
		
		if (!isShowLength) {
			lengthRecyclerView.setVisibility(View.GONE);
			modelTextView.setVisibility(View.GONE);
			lengthTextView.setVisibility(View.GONE);
		}
		
		initCarLengthData();
		initCarModelData();
	}

	@Override
	protected XEventType.AnalyticsEvent getCurrentPageEvent() {
		return XEventType.AnalyticsEvent.EID_PAGE_CAR_MOULD_FILTER;
	}

	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}
	
	private void initCarLengthData() {
		String[] carLengths = GlobalConfigUtil.getInstance().getJSONArray("carLenInfo", AppConfig.VALUE_CAR_LENGTH);
		if (carLengths != null && carLengths.length > 0) {
			// At i == 0 "不限" goes in before the first length, so two lengths give ["不限", L0, L1];
			// an empty array leaves the list empty, and config then cancels.
			for (int i = 0; i < carLengths.length; i++) {
				//判断当前是否需要加一个不限
				addUnlimitedItem(i, lengthData);
				
				lengthData.add(new FilterBean(StringUtil.safeString(carLengths[i])));
			}
		}
		FilterAdapter carLengthAdapter = new FilterAdapter(this, lengthData);
		carLengthAdapter.setDefaultItem(defaultLength);
		carLengthAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The first tap ends the screen, taking the model grid's current position along
				// with it.
				lengthPosition = position;
				config();
			}

			@Override
			public void onItemClick(boolean checked, int currentPositon) {
			}
		});
		lengthRecyclerView.setAdapter(carLengthAdapter);
		lengthRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, COLUMN_NUM));
	}

	private void initCarModelData() {
		JSONArray jsonArray = GlobalConfigUtil.getInstance().getJSONArray("carTypeInfoNew");
		try {
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					if (jsonObject != null) {
						// Keys from all objects merge into one map; a repeated key keeps its first
						// place in the order but takes the later value.
						Iterator<String> keys = jsonObject.keys();
						if (keys != null) {
							while (keys.hasNext()) {
								String key = keys.next();
								carModelData.put(key, jsonObject.getString(key));
							}
						}
					}
				}
			}
			// The built-in table is used only when the config gave no entries at all.
			if (carModelData.isEmpty()) {
				carModelData.putAll(AppConfig.VALUE_CAR_TYPE);
			}
			Object[] carModels = carModelData.values().toArray();
			if (carModels != null && carModels.length > 0) {
				for (int i = 0; i < carModels.length; i++) {
					//判断当前是否需要加一个不限
					addUnlimitedItem(i, modelData);
					
					Object carModel = carModels[i];
					if (carModel != null) {
						modelData.add(new FilterBean(carModel.toString()));
					}
				}
			}
		} catch (Exception e) {
			// A parse failure keeps the entries collected so far, and the adapter below is still
			// built from them.
			LogUtil.e(TAG, "initCarModelData: e=" + e.getMessage());
		}

		FilterAdapter carModelAdapter = new FilterAdapter(this, modelData);
		carModelAdapter.setDefaultItem(defaultModel);
		carModelAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				modelPosition = position;
				config();
			}

			@Override
			public void onItemClick(boolean checked, int currentPositon) {
			}
		});
		modelRecyclerView.setAdapter(carModelAdapter);
		modelRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, COLUMN_NUM));
	}

	/**
	 * Each loop calls this before adding the item at currentIndex, so at index 0 the list is still
	 * empty and "不限" becomes its first row.
	 */
	private void addUnlimitedItem(int currentIndex, List<FilterBean> filterBeens) {
		if (currentIndex >= 0 && filterBeens != null && currentIndex == 0 && isShowUnlimited) {
			filterBeens.add(currentIndex, new FilterBean("不限"));
		}
	}

	/**
	 * 
	 * @param value  车型中文名
	 * @return value 对应英文车型
	 */
	private String getModelSpell(String value){
		// Reverse lookup: returns the first key, in map order, whose value equals the name, or ""
		// when none matches, as for "不限".
		String spell = "";
		if (carModelData != null && !StringUtil.emptyString(value)) {
			Set<String> strings = carModelData.keySet();
			for (String s : strings){
				String key=carModelData.get(s);
				if (value.equals(key)) {
					spell=s;
					break;
				}
			}
		}
		return spell;
	}
	public void config() {
		// An empty list has no valid row 0, so the caller gets RESULT_CANCELED and no extras.
		if ((lengthPosition >= 0 && modelPosition >= 0) && (lengthPosition < lengthData.size() && modelPosition < modelData.size())) {
			String model = modelData.get(modelPosition).name;
			Intent intent = new Intent();
			intent.putExtra("length", lengthData.get(lengthPosition).name);
			intent.putExtra("model", model);
			intent.putExtra("modelSpell", getModelSpell(model));
			setResult(RESULT_OK, intent);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

}
