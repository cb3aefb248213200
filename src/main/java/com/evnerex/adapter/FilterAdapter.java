/*
 * Shows filter chips in a RecyclerView where one item at a time is chosen. Each ViewHolder adds
 * its FilterObserver to a shared FilterObservable when bound. Selection changes are sent as a
 * position with a selected or unselected flag through notifyOneObserver, and the observer switches
 * the chip between the selected and normal drawable and text color. lastPosition holds the chosen
 * item: clicking another position selects it and deselects the old one. setDefaultItem picks the
 * chosen item by name when rows are bound, and notifyData replaces the list contents in place.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.FilterBean;
import com.evnerex.interfaces.OnItemClickListener;
import com.evnerex.utils.FilterObservable;
import com.evnerex.utils.FilterObserver;
import com.raltevio.sdk.utils.StringUtil;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private FilterObservable observable;
    private List<FilterBean> data;

    /**
     * Starts at 0, so the first item draws as chosen until a click or a default name changes it;
     * notifyData sets it to -1, meaning nothing is chosen.
     */
    private int lastPosition = 0;
    private String defaultItem = "";

    private OnItemClickListener onItemClickListener;

    /**
     * Loaded once in the constructor. If getResources returned null, the drawables stay null and
     * both colors stay 0.
     */
    private Drawable selectDrawable;
    private Drawable noramlDrawable;
    private int colorBlack;
    private int colorStyle;

    public FilterAdapter(@NonNull Context context, List<FilterBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        observable = new FilterObservable();
        Resources resources = context.getResources();
        if (resources != null) {
            this.colorBlack = resources.getColor(R.color.filter_normal_text);
            this.colorStyle = resources.getColor(R.color.white);
            this.selectDrawable = resources.getDrawable(R.drawable.selected_shape);
            this.noramlDrawable = resources.getDrawable(R.drawable.normal_shape);
        }
    }

    /**
     * update the adapter
     *
     * @param data new data list
     */
    public void notifyData(List<FilterBean> data) {
        if (data == null)
            return;
        // All observers are removed before the list changes; each holder adds its observer again
        // in onBindViewHolder. The list passed to the constructor is cleared and refilled rather
        // than replaced.
        observable.deleteObservers();
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
        //设置没有默认点击的item
        lastPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.adapter_one_text, null, false);
        view.setBackground(view.getContext().getResources().getDrawable(R.drawable.normal_shape));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the position set in onBindViewHolder, so the single listener per view
                // acts on whichever row is currently bound to it.
                int position = (int) v.getTag();
                // The listener hears every click, including a click on the item that is already
                // chosen.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
                // Clicking the chosen item again changes nothing, so at most one item is
                // highlighted. Example: with item 2 chosen, clicking 5 selects 5, deselects 2, and
                // sets lastPosition to 5.
                if (position !=lastPosition) {
                    observable.notifyOneObserver(position, true);
                    observable.notifyOneObserver(lastPosition, false);
                    lastPosition = position;
                }
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs on every bind, so a holder is added again each time it is rebound.
        observable.addObserver(holder.observer);
        holder.view.setTag(position);
        FilterBean bean = data.get(position);
        if (bean != null)
            holder.textView.setText(bean.getName());
        // When a default name is set, the row whose name matches is selected and becomes
        // lastPosition, and every other row is deselected. This check runs again on each bind.
        // With no default, the row's look comes from lastPosition alone.
        if (!StringUtil.emptyString(defaultItem)&&bean!=null) {
            if (defaultItem.equals(bean.getName())) {
                observable.notifyOneObserver(position, true);
                lastPosition = position;
            } else
                observable.notifyOneObserver(position, false);
        } else
            holder.observer.update(position == lastPosition);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDefaultItem(String name) {
        defaultItem = name;
    }

    /**
     * Binds a chip view to its observer. The observer restyles only this holder's view, using the
     * adapter's drawables and colors.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private FilterObserver observer;
        private TextView textView;
        private View view;


        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            textView = (TextView) view.findViewById(R.id.adapter_one_text);
            observer = new FilterObserver() {
                @Override
                public void update(boolean isClick) {
                    if (isClick) {
                        view.setBackground(selectDrawable);
                        textView.setTextColor(colorStyle);
                    }
                    else {
                        view.setBackground(noramlDrawable);
                        textView.setTextColor(colorBlack);
                    }
                }
            };
        }
    }
}
