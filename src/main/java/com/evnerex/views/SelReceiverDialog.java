/*
 * Shows a bottom-anchored, full-width dialog that lists CheckingStatusInfo entries in a grid for
 * one bill. The list and billId from the constructor go straight to SelReceiverAdapter, with this
 * dialog as its ItemClick callback. Picking an item closes the dialog after a short delay, and the
 * close icon closes it at once.
 */
package com.evnerex.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.evnerex.R;
import com.evnerex.adapter.SelReceiverAdapter;
import com.evnerex.bean.CheckingStatusInfo;

import java.util.List;

public class SelReceiverDialog extends Dialog implements View.OnClickListener,SelReceiverAdapter.ItemClick {
    private GridView receiverGrid;
    private List<CheckingStatusInfo> mData;
    private String billId;

    public SelReceiverDialog(@NonNull Context context,List<CheckingStatusInfo> list,String billId) {
        super(context, R.style.dialog_sel_account_style);
        mData = list;
        this.billId = billId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sel_receiver, null);
        setContentView(view);
        view.findViewById(R.id.closeIv).setOnClickListener(this);
        receiverGrid = (GridView)view.findViewById(R.id.receiverGrid);
        receiverGrid.setAdapter(new SelReceiverAdapter(getContext(),mData,billId,this));
        // Window gravity and size are set after setContentView, so the content spans the screen
        // width and sits at the bottom at its own height.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    private Handler mHandler;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeIv:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemclick(CheckingStatusInfo info) {
        // The Handler is created lazily and binds to the Looper of the thread that first calls
        // onItemclick.
        if (mHandler == null){
            mHandler = new Handler();
        }
        // dismiss runs 300 ms after the item click; each click posts another delayed dismiss.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },300);
    }
}
