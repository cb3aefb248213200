package com.evnerex.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.bean.CheckingStatusInfo;

/**
 * 确认发车时收款人不是本人的提醒：显示收款人姓名和手机号，点确认才继续
 */
public class ComfirmSendCarDialog extends Dialog implements View.OnClickListener {

    private ComfirmSendClick mClick;
    private CheckingStatusInfo mInfo;

    public ComfirmSendCarDialog(Context context, ComfirmSendClick click, CheckingStatusInfo info) {
        super(context);
        mClick = click;
        mInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comfirm_send_car);
        TextView nameTv = (TextView) findViewById(R.id.comfirm_send_car_name);
        TextView mobileTv = (TextView) findViewById(R.id.comfirm_send_car_mobile);
        // With null info both labels keep whatever text the layout gives them.
        if (mInfo != null) {
            nameTv.setText(getContext().getString(R.string.comfirm_send_car_name, mInfo.getReceiverName()));
            mobileTv.setText(getContext().getString(R.string.comfirm_send_car_mobile, mInfo.getReceiverMobile()));
        }
        findViewById(R.id.comfirm_send_car_cancel).setOnClickListener(this);
        findViewById(R.id.comfirm_send_car_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog first. Only OK then fires the callback, so with a null
        // callback OK just closes.
        dismiss();
        if (v.getId() == R.id.comfirm_send_car_ok && mClick != null) {
            mClick.onComfirmClick();
        }
    }

    /**
     * 确认按钮的回调
     */
    public interface ComfirmSendClick {
        void onComfirmClick();
    }
}
