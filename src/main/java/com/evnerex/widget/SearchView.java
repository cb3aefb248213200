/*
 * Search box with a clear button. initView inflates the search layout, shows the clear button only
 * while the text is non-empty, and on its click empties the text and notifies the registered
 * SearchViewClick. The one-argument constructor builds no children, so the text accessors then
 * return an empty string or do nothing.
 */
package com.evnerex.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.StringUtil;

/**
 * 通用搜索view
 */

public class SearchView extends FrameLayout implements View.OnClickListener {

    private TextView searchEt;
    private View delIv;

    private SearchViewClick mClick;

    public SearchView(@NonNull Context context) {
        // No initView call here, so searchEt stays null when the view is created from code with
        // this constructor.
        super(context);

    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setmClick(SearchViewClick click) {
        this.mClick = click;
    }

    private void initView() {
        // Inflated without a parent, so the root's layout_ attributes are ignored and addView
        // gives it FrameLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_view, null);
        searchEt = view.findViewById(R.id.searchEt);
        delIv = view.findViewById(R.id.delIv);
        delIv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText and the clear click, so the button's
                // visibility follows the text.
                if (s != null && !StringUtil.emptyString(s.toString())) {
                    delIv.setVisibility(VISIBLE);
                } else {
                    delIv.setVisibility(GONE);
                }
            }
        });
        addView(view);
    }

    public String getText() {
        // Returns an empty string when the view was built without initView.
        return searchEt != null ? searchEt.getText().toString() : "";
    }

    public void setText(String text) {
        if (searchEt != null) {
            searchEt.setText(text);
        }
    }

    public void setHint(String hint) {
        if (searchEt != null) {
            searchEt.setHint(hint);
        }
    }

    //搜索框X的回调
    public interface SearchViewClick {

        /**
         * Called after the text has already been cleared.
         */
        void onClearClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delIv) {
            // Clearing the text runs afterTextChanged at once, which updates the clear button
            // before the callback is called.
            searchEt.setText("");
            if (mClick != null) {
                mClick.onClearClick();
            }
        }
    }
}
