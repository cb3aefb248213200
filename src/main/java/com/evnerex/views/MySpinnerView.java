/*
 * Provides a labelled picker: a label TextView next to a value TextView that, when tapped, opens
 * an AlertDialog listing the strings passed to setString. Picking an entry writes it into the
 * value view and reports its index to the OnSpinnerSelectListener. setData sets both the shown
 * value and a baseline that isTypeChange later compares against.
 */
package com.evnerex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnerex.R;
import com.raltevio.sdk.utils.StringUtil;

/**
 * des:选择条
 */
public class MySpinnerView extends LinearLayout  implements  View.OnClickListener{
    /**
     * A new dialog is built on every tap of the value view, so changes to myItems take effect the
     * next time it opens.
     */
    private AlertDialog alertDialog ;
    private TextView mSpinTv ;
    private TextView mSpinner ;
    private Context mContext ;
    private OnSpinnerSelectListener listener;
    /**
     * Entries shown in the dialog; the index passed to onSelect is a position in this array.
     */
    private String[] myItems=null;

    /**
     * This constructor delegates to the AttributeSet constructor, which inflates the layout and
     * looks up the child views.
     */
    public MySpinnerView(Context context) {
        this(context, null);
    }
    public MySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.spinnerview, this, true);
        mContext = context;
        mSpinTv = (TextView) findViewById(R.id.mspin_tv);
        mSpinner = (TextView)findViewById(R.id.mspinnerview);
        mSpinner.setOnClickListener(this);
    }

    public void setString(String [] item){
        myItems = item;
    }
    /**
     * Sets the label text, not the selected value; getText reads the value view instead.
     */
    public void setText(String str){
        mSpinTv.setText(str);
    }
    public String getText(){
        return  mSpinner.getText().toString();
    }

    public void setData(String str){
        mSpinner.setText(str);
        valueData = str;
    }
    public void setOnSpinnerSelectListener(OnSpinnerSelectListener ls){
        listener = ls;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mspinnerview:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(myItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String data = myItems[i];
                        mSpinner.setText(data);
                        // The listener receives only the index; by then the chosen text is already
                        // in the value view.
                        if(listener!=null)listener.onSelect(i);
                    }
                });
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.show();
                break;
        }
    }

    public interface OnSpinnerSelectListener {
        void onSelect(int position);
    }
    /**
     * A null or empty hint is ignored, so any hint set in the layout is kept.
     */
    public void setHint(String hint){
        if(!StringUtil.emptyString(hint)){
            mSpinner.setHint(hint);
            mSpinner.setHintTextColor(getResources().getColor(R.color.deep_light));
        }
    }

    /**
     * Baseline for isTypeChange; it stays empty until setData is called.
     */
    private String valueData ="";
    /**
     * Compares the trimmed shown value to the baseline. After setData("Car"), picking "Van" gives
     * true and picking "Car" again gives false. Without setData, any non-blank value counts as a
     * change.
     */
    public boolean isTypeChange(){
        return !mSpinner.getText().toString().trim().equals(valueData);
    }
}
