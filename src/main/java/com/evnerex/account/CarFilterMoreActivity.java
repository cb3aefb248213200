/*
 * Shows the same two grids of car lengths and models, but lets the user check several rows of each
 * and returns them only when the commit view is tapped. initData reads the intent flags and
 * defaults, then builds both lists as the single-pick screen does, with "不限" at index 0 when
 * isShowUnlimited holds. Each grid's checked callback keeps a list of checked positions: checking
 * "不限" empties the list, and other rows are added on check and removed on uncheck. config turns
 * those positions into comma-joined names and model keys and finishes with RESULT_OK even when
 * nothing is checked.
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
import com.evnerex.adapter.FilterDoubleAdapter;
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
 * 车型筛选页面 多选
 */

public class CarFilterMoreActivity extends BaseActivity {

    private static final String TAG = "CarFilterActivity";


    private MyTitleView titleView;
    private RecyclerView modelRecyclerView;
    private RecyclerView lengthRecyclerView;
    private TextView modelTextView;
    private TextView lengthTextView;
    private TextView mTVcommit;

    private List<FilterBean> lengthData = new ArrayList<>();
    private List<FilterBean> modelData = new ArrayList<>();

    //内部逻辑索引
    private int lengthPosition = 0;
    private int modelPosition = 0;

    //默认是否显示车型和车长
    private boolean isShowModel = true;
    private boolean isShowLength = true;
    /**
     * Also decides what position 0 means in the checked callbacks: with it false, row 0 is a real
     * entry and is recorded like any other.
     */
    private boolean isShowUnlimited = true;

    private static final int COLUMN_NUM = 4;

    private String defaultModel;
    private String defaultLength;

    private Map<String, String> carModelData = new LinkedHashMap<>();
    /**
     * Holds positions of the checked lengths, not names. "不限" (position 0 when shown) is never stored, so an
     * empty list is what a "不限" pick leaves.
     */
    private List<Integer> mCarLengthList = new ArrayList<>();
    /**
     * Checked model positions in click order; config reads both the names and the map keys from
     * modelData at these positions.
     */
    private List<Integer> mCarModeList = new ArrayList<>();

    @Override
    protected int createView(Bundle bundle) {
        return R.layout.activity_car_filter;
    }

    @Override
    protected void initView() {
        titleView = (MyTitleView) findViewById(R.id.title);
        mTVcommit = (TextView) findViewById(R.id.commit);
        // Taps on grid rows don't finish this screen; the commit view's click listener below is
        // what runs config.
        mTVcommit.setVisibility(View.VISIBLE);
        modelRecyclerView = (RecyclerView) findViewById(R.id.car_filter_model);
        lengthRecyclerView = (RecyclerView) findViewById(R.id.car_filter_length);

        modelRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_NUM));
        lengthRecyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_NUM));

        modelTextView = (TextView) findViewById(R.id.car_filter_model_text);
        lengthTextView = (TextView) findViewById(R.id.car_filter_length_text);

        //原型中的确定按钮
        findViewById(R.id.car_filter_button).setVisibility(View.GONE);
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                config();
            }
        });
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

        // Hiding either grid also hides both headings.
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
            // At i == 0 "不限" goes in before the first length, so every real length sits one
            // position higher than in the config array.
            for (int i = 0; i < carLengths.length; i++) {
                //判断当前是否需要加一个不限
                addUnlimitedItem(i, lengthData);

                lengthData.add(new FilterBean(StringUtil.safeString(carLengths[i])));
            }
        }
        FilterDoubleAdapter carLengthAdapter = new FilterDoubleAdapter(this, lengthData);
        carLengthAdapter.setDefaultItem(defaultLength);
        carLengthAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                lengthPosition = position;
            }

            @Override
            public void onItemClick(boolean checked, int currentPositon) {
                // Checking or unchecking "不限" clears every stored length pick, so the result then
                // carries an empty length string.
                if (isShowUnlimited && currentPositon == 0) {
                    mCarLengthList.clear();
                } else {
                    // Boxing to Integer makes remove resolve to List.remove(Object), deleting the
                    // value; an int would call remove(int) and drop the entry at that index. For
                    // [3, 5], unchecking 5 removes the value 5, not index 5.
                    Integer mCurrentPositon = currentPositon;
                    if (checked) {
                        mCarLengthList.add(mCurrentPositon);
                    } else {
                        mCarLengthList.remove(mCurrentPositon);
                    }
                }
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
                        // place but takes the later value.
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

        FilterDoubleAdapter carModelAdapter = new FilterDoubleAdapter(this, modelData);
        carModelAdapter.setDefaultItem(defaultModel);
        carModelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                modelPosition = position;
            }

            @Override
            public void onItemClick(boolean checked, int currentPositon) {
                // Checking or unchecking "不限" clears every stored model pick, so model and
                // modelSpell both come back empty.
                if (isShowUnlimited && currentPositon == 0) {
                    mCarModeList.clear();
                } else {
                    // Boxing is needed here for the same reason as in the length grid: remove must
                    // take the value, not an index.
                    Integer mCurrentPositon = currentPositon;
                    if (checked) {
                        mCarModeList.add(mCurrentPositon);
                    } else {
                        mCarModeList.remove(mCurrentPositon);
                    }
                }
            }
        });
        modelRecyclerView.setAdapter(carModelAdapter);
        modelRecyclerView.addItemDecoration(new DividerGridItemDecoration(this, COLUMN_NUM));
    }

    private void addUnlimitedItem(int currentIndex, List<FilterBean> filterBeens) {
        // Each loop calls this before adding the item at currentIndex, so at index 0 the list is
        // still empty and "不限" becomes its first row.
        if (currentIndex >= 0 && filterBeens != null && currentIndex == 0 && isShowUnlimited) {
            filterBeens.add(currentIndex, new FilterBean("不限"));
        }
    }

    /**
     * @param value 车型中文名
     * @return value 对应英文车型
     */
    private String getModelSpell(String value) {
        // Reverse lookup: returns the first key, in map order, whose value equals the name, or ""
        // when none matches.
        String spell = "";
        if (carModelData != null && !StringUtil.emptyString(value)) {
            Set<String> strings = carModelData.keySet();
            for (String s : strings) {
                String key = carModelData.get(s);
                if (value.equals(key)) {
                    spell = s;
                    break;
                }
            }
        }
        return spell;
    }

    public void config() {
        // All three strings start empty, so with nothing checked the caller still gets RESULT_OK
        // with three empty strings.
        String length = "";
        String model = "";
        String modelSpell = "";

        for (int i = 0; i < mCarModeList.size(); i++) {
            int position = mCarModeList.get(i);
            // Positions at or past the end of modelData are skipped, so they add nothing to either
            // string.
            if (position < modelData.size()) {
                String modelSpellTemp = getModelSpell(modelData.get(position).name);
                // Spellings keep click order, separated by commas with none after the last, so
                // a single pick is still sent as the bare spelling, e.g. "spell(A),spell(B)".
                modelSpell = modelSpell.isEmpty() ? modelSpellTemp : modelSpell + "," + modelSpellTemp;
                // Each name carries a trailing comma, unlike modelSpell, so picks at positions 2
                // then 1 give "name2,name1,".
                model = model + modelData.get(position).name + ",";
            }
        }
        for (int i = 0; i < mCarLengthList.size(); i++) {
            int position = mCarLengthList.get(i);
            if (position < lengthData.size()) {
                // Lengths follow the same click order and the same trailing-comma form as the
                // model names.
                length = length + lengthData.get(position).name + ",";
            }
        }
        Intent intent = new Intent();
        intent.putExtra("length", length);
        intent.putExtra("model", model);
        intent.putExtra("modelSpell", modelSpell);
        setResult(RESULT_OK, intent);
        finish();
    }

}
