/*
 * Vertical container that shows a grid of picked pictures backed by one list, mMultiPictureBeen,
 * which is passed to the adapter. The edit flag and the maximum count come from attributes at
 * construction, but no grid or adapter exists until setWhich inflates them. Before that, list
 * changes are only stored and the adapter setters do nothing. Grid clicks go to a
 * PictureViewClickListener as either a picture click or a select click. The adapter's close
 * callback asks for confirmation in a dialog before removing the picture at that position.
 */
package com.evnerex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evnerex.R;
import com.evnerex.adapter.MultiSelectPictureAdapter;
import com.evnerex.bean.MultiPictureBean;
import com.evnerex.utils.DialogTools;
import com.raltevio.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选照片的自定义View
 */
public class MultiSelectPictureView extends LinearLayout implements AdapterView.OnItemClickListener, MultiSelectPictureAdapter.CloseCallbackListener {

    private static final String TAG = "MultiSelectPictureView";

    /**
     * Default maximum picture count, used when the multiMaxNum attribute is absent.
     */
    private static final int MAX_ITEM_NUM = 5 ;

    private MultiSelectPictureAdapter mAdapter ;
    private List<MultiPictureBean> mMultiPictureBeen = new ArrayList<MultiPictureBean>();

    private PictureViewClickListener mViewClickListener ;

    private Dialog mCloseDialog ;
    private boolean isEdit;
    /**
     * Maximum count read from attributes; setWhich hands it to the adapter.
     */
    private int num ;

    public MultiSelectPictureView(Context context) {
        this(context, null);
    }

    public MultiSelectPictureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSelectPictureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL) ;
        final Context context = getContext();
        if (context != null){
            // Missing attributes give a view that is not editable, with MAX_ITEM_NUM as the
            // maximum. The array is recycled right after both values are read.
            TypedArray array = context.obtainStyledAttributes(attrs,
                    R.styleable.MultiSelectPictureView);
            isEdit = array.getBoolean(R.styleable.MultiSelectPictureView_multiIsEdit, false);
            num = array.getInteger(R.styleable.MultiSelectPictureView_multiMaxNum, MAX_ITEM_NUM);
            array.recycle();
        }
    }

    /**
     * 设置要显示的表单项
     * @param which  要显示的表单类型
     */
    public void setWhich(int which) {
        // The inflated root is the grid itself. It gets an adapter built on the picture list, the
        // attribute values and this view as the close callback, and is then added to this layout.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.layout_multi_select_picture_view, null);
        GridView gridView = (GridView) container;
        gridView.setOnItemClickListener(this);
        mAdapter = new MultiSelectPictureAdapter(getContext(), mMultiPictureBeen, which) ;
        mAdapter.setList(mMultiPictureBeen);
        mAdapter.setIsEdit(isEdit);
        mAdapter.setMaxItemNum(num);
        mAdapter.setCallbackListener(this);
        gridView.setAdapter(mAdapter);
        addView(container);
    }

    /**
     * 添加一条item
     *
     * @param bean
     */
    public void addItem(MultiPictureBean bean) {
        // Null beans are ignored; an equal bean added twice appears twice, since the list is a
        // plain ArrayList.
        if (bean != null){
            mMultiPictureBeen.add(bean) ;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加全部item
     *
     * @param been
     */
    public void addAllItem(List<MultiPictureBean> been){
        if (been != null){
            // Clears and refills the same list object passed to the adapter rather than assigning
            // a new list.
            mMultiPictureBeen.clear();
            mMultiPictureBeen.addAll(been) ;
            notifyDataSetChanged();
        }
    }

    /**
     * 删除一条item
     *
     * @param bean
     */
    public void deleteItem(MultiPictureBean bean){
        if (bean != null){
            // Removes the first element equal to bean; nothing changes if there is none.
            mMultiPictureBeen.remove(bean) ;
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged(){
        // Without an adapter, before setWhich, this does nothing.
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否可编辑
     *
     * @param isEdit
     */
    public void setIsEdit(boolean isEdit){
        // Only reaches the adapter: the isEdit field read from attributes is not updated, and
        // calls before setWhich have no effect.
        if (mAdapter != null){
            mAdapter.setIsEdit(isEdit);
        }
    }

    /**
     * 设置最大的item数量
     *
     * @param maxItemNum
     */
    public void setMaxItemNum(int maxItemNum){
        // Calls before setWhich are dropped, and the num field keeps the attribute value.
        if (mAdapter != null) {
            mAdapter.setMaxItemNum(maxItemNum);
        }
    }

    /**
     * 当前控件是否有图片
     *
     * @return
     */
    public boolean isChange(){
        // True as soon as the list holds any picture; an empty list gives false.
        return mMultiPictureBeen.size() != 0 ;
    }

    /**
     * 获取所有图片
     *
     * @return
     */
    public List<MultiPictureBean> getPictures(){
        // Returns the list object itself, so a caller's changes affect what the grid shows after
        // the next refresh.
        return mMultiPictureBeen ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d(TAG, "onItemClick") ;
        if (mViewClickListener != null) {
            // Positions inside the list are pictures, and any position past the end is taken as
            // the select cell. With three pictures, position 3 calls onSelectClick.
            if (position < mMultiPictureBeen.size()) {
                mViewClickListener.onItemClick(mMultiPictureBeen.get(position), position);
                return;
            }
            mViewClickListener.onSelectClick();
        }
    }

    /**
     * 设置点击监听事件，返回 图片选择按钮被点击事件及已经选好的照片被点击事件
     *
     * @param viewClickListener
     */
    public void setViewClickListener(PictureViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    @Override
    public void onClose(final int position) {
        try {
            // The confirm action removes by the position captured when close was tapped and checks
            // its bounds again, since the list can change while the dialog is open.
            final Context context = getContext() ;
            if (context != null){
                mCloseDialog = DialogTools.createDialog(getContext(), 0, "删除提醒", "确定删除吗？","确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCloseDialog != null) {
                                    mCloseDialog.dismiss();
                                }
                                if (position >= 0 && position < mMultiPictureBeen.size()) {
                                    mMultiPictureBeen.remove(position);
                                    notifyDataSetChanged();
                                }
                            }
                        }, "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCloseDialog != null) {
                                    mCloseDialog.dismiss();
                                }
                            }
                        }, false) ;
                // Touching outside closes the dialog without removing anything.
                mCloseDialog.setCanceledOnTouchOutside(true) ;
                mCloseDialog.show();
            }
        } catch (Throwable e) {
            // Errors while building or showing the dialog are logged instead of propagating.
            LogUtil.e(TAG, "onClose: e=" + e.getMessage());
        }
    }

    /**
     * Receives grid clicks: onItemClick for an existing picture with its list position, and
     * onSelectClick for a cell past the last picture.
     */
    public interface PictureViewClickListener{

        /**
         * 某个item被点击
         *
         * @param bean
         */
        void onItemClick(MultiPictureBean bean, int position);

        /**
         * 选择图片的按钮点击事件
         *
         */
        void onSelectClick();
    }
}
