/*
 * Shows filter chips where several items can be chosen and position 0 works as a reset choice.
 * mCheckedItem counts the chosen items. Each bound ViewHolder's observer restyles its chip and
 * also records the new state in checkedState by position, so rows redrawn after scrolling show
 * their own state. A click reads the chip's text color to decide whether it is chosen, toggles it,
 * and reports the new state to the listener. It then clears every other chip when position 0 was
 * clicked, or deselects position 0 otherwise.
 */
package com.evnerex.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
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
import com.raltevio.sdk.utils.ToastUtil;

import java.util.List;

public class FilterDoubleAdapter extends RecyclerView.Adapter<FilterDoubleAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private FilterObservable observable;
    private List<FilterBean> data;

    private int lastPosition = -1;
    private String defaultItem = "";
    // Chosen state per position, so a recycled holder shows its own row's state.
    private SparseBooleanArray checkedState = new SparseBooleanArray();
    /**
     * Counts chosen items other than position 0. It moves only when a listener is set and is reset
     * to 0 when position 0 is clicked.
     */
    public int mCheckedItem = 0;

    private OnItemClickListener onItemClickListener;

    private Drawable selectDrawable;
    private Drawable noramlDrawable;
    private int colorBlack;
    private int colorStyle;
    public Context mContext;

    public FilterDoubleAdapter(@NonNull Context context, List<FilterBean> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.mContext = context;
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
        // Observers are removed and the list is refilled in place. checkedState is not cleared, so
        // states stored by position carry over to the new list.
        observable.deleteObservers();
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
        //设置没有默认点击的item
        lastPosition = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = inflater.inflate(R.layout.adapter_one_text, null, false);
        view.setBackground(view.getContext().getResources().getDrawable(R.drawable.normal_shape));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int position = (int) v.getTag();

                // Whether a chip is chosen is read from its look: the selected style sets the text
                // to colorStyle, so a chip counts as chosen exactly when its text has that color.
                final TextView textView = (TextView) view.findViewById(R.id.adapter_one_text);

                if (textView.getCurrentTextColor() == colorStyle) {
                    observable.notifyOneObserver(position, false);
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(false,position);
                        // The count changes only inside the listener check, so without a listener
                        // clicks still restyle chips but the limit never grows.
                        mCheckedItem--;
                    }
                } else {
                    // Example: with two items chosen (mCheckedItem 2), tapping a third non-zero
                    // item shows the toast and returns before any restyle or callback. Position 0
                    // is exempt from this cap.
                    if (mCheckedItem > 1 && position != 0) {
                        ToastUtil.showToast(mContext, "最多只能选择两个");
                        return;
                    }
                    observable.notifyOneObserver(position, true);
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(true,position);
                        mCheckedItem++;
                    }
                }

                // Clicking 0 deselects every position, reselects 0 and zeroes the count, so it
                // ends up chosen even if it was just toggled off. Example: with 3 and 5 chosen,
                // tapping 0 leaves only 0 chosen and the count at 0. Any other click deselects 0.
                if (position ==0) {
                    for (int i = 0; i <data.size() ; i++) {
                        observable.notifyOneObserver(i, false);
                    }
                    observable.notifyOneObserver(position, true);
                    mCheckedItem = 0;
                }else
                    observable.notifyOneObserver(0, false);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // As in the single-choice adapter, the observer is added again on every bind.
        observable.addObserver(holder.observer);
        holder.view.setTag(position);
        FilterBean bean = data.get(position);
        if (bean != null)
            holder.textView.setText(bean.getName());
        // A matching default name forces that row to be chosen and all others to be unselected on
        // each bind. Without a default, the look is restored from checkedState, which returns
        // false for positions never recorded.
        if (!StringUtil.emptyString(defaultItem)&&bean!=null) {
            if (defaultItem.equals(bean.getName())) {
                observable.notifyOneObserver(position, true);
                lastPosition = position;
            } else
                observable.notifyOneObserver(position, false);
        } else
            holder.observer.update(checkedState.get(position));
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
                    // The tag is the position set in onBindViewHolder. Before the first bind it is
                    // not an Integer, so nothing is recorded. Because clicks also go through here,
                    // checkedState stays in step with them.
                    Object tag = view.getTag();
                    if (tag instanceof Integer)
                        checkedState.put((Integer) tag, isClick);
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
