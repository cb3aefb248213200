/*
 * Shows a full-screen on-screen keyboard for typing the part of a vehicle plate that follows a
 * province prefix. The constructor inflates key_board_pop and builds a digit row, three letter
 * rows and a delete key as tagged views. Every key goes to onItemClickListener, which edits the
 * entry TextView. The commit button matches the entry against a regex from GlobalConfigUtil, with
 * mCarRule as the fallback. On a match it writes province plus entry into the caller's TextView
 * and dismisses the popup.
 */
package com.evnerex.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnerex.R;
import com.evnerex.utils.DisplayUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumLetterKeyBoardPopupWindow extends PopupWindow {
    private Context mContext ;
    private View mPopuWindow ;

    /**
     * Key captions, one array per row. Each string also becomes its key's tag, and the tag is what
     * gets appended on a tap.
     */
    private String [] num = {"0","1","2","3","4","5","6","7","8","9"};
    private String [] letter_one ={"Q","W","E","R","T","Y","U","I","O","P"};
    private String [] letter_two ={"A","S","D","F","G","H","J","K","L"};
    private String [] letter_three ={"Z","X","C","V","B","N","M"};
    private TextView mTVletterNO;
    private TextView mTVcityNo;
    private LinearLayout mLineNum ;
    private LinearLayout mLineLetterOne ;
    private LinearLayout mLineLetterTwo ;
    private LinearLayout mLineLetterThree ;
    /**
     * Gap in pixels between keys, used both as each key's right margin and in the key-width
     * calculation.
     */
    private int mItemSpec= 10 ;
    private String mCurrentProvince ;
    private TextView mEditText ;
    /**
     * Default plate rule: one uppercase letter followed by five or six uppercase letters or
     * digits, six or seven characters in all. "A12345" passes and "A1234" fails.
     */
    private String mCarRule = "^[A-Z]{1}[A-Z0-9]{5,6}$";

    /**
     * currentProvince is shown in the popup and prefixed to the result; editText receives the
     * final plate text.
     */
    public NumLetterKeyBoardPopupWindow(Context context , TextView editText, String currentProvince) {
        super(context);
        mCurrentProvince = currentProvince ;
        mContext = context ;
        mEditText = editText;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopuWindow = inflater.inflate(R.layout.key_board_pop, null);
        setContentView(mPopuWindow);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        setBackgroundDrawable(new BitmapDrawable());

        mTVletterNO = (TextView)mPopuWindow.findViewById(R.id.tv_car_letter_num);
        mLineLetterOne  = (LinearLayout)mPopuWindow.findViewById(R.id.line_letter_one);
        mLineLetterTwo  = (LinearLayout)mPopuWindow.findViewById(R.id.line_letter_two);
        mLineLetterThree  =(LinearLayout)mPopuWindow.findViewById(R.id.line_letter_three);
        mLineNum = (LinearLayout)mPopuWindow.findViewById(R.id.line_num);

        mTVcityNo = (TextView)mPopuWindow.findViewById(R.id.tv_city);
        mTVcityNo.setText(mCurrentProvince);

        int width = DisplayUtil.getCurrentScreenParams(context).widthPixels ;
        // Fits ten keys, nine gaps and 20 extra pixels into the screen width. On a 1080-pixel
        // screen, (1080 - 90 - 20) / 10 = 97 pixels per key. Shorter rows use the same key width,
        // so they do not span the screen.
        int itemWidth = (width-mItemSpec*9-20)/10;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin  = mItemSpec;

        // Used for the last key of a full row, so no trailing gap follows it.
        LinearLayout.LayoutParams paramsEnd = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsEnd.rightMargin  = 0;

        for(int i=0;i<num.length;i++){
            View mTextContainer = LayoutInflater.from(context).inflate(R.layout.item_keyboard,null);
            if(i==num.length-1){
                mTextContainer.setLayoutParams(paramsEnd);
            }else{
                mTextContainer.setLayoutParams(params);
            }

            TextView mTVtext= (TextView)mTextContainer.findViewById(R.id.text);
            mTVtext.setText(num[i]);
            mTextContainer.setTag(num[i]);
            mTextContainer.setOnClickListener(new onItemClickListener());
            mLineNum.addView(mTextContainer);
        }

        for(int i=0;i<letter_one.length;i++){
            View mTextContainer = LayoutInflater.from(context).inflate(R.layout.item_keyboard,null);
            if(i==letter_one.length-1){
                mTextContainer.setLayoutParams(paramsEnd);
            }else{
                mTextContainer.setLayoutParams(params);
            }

            TextView mTVtext= (TextView)mTextContainer.findViewById(R.id.text);
            mTVtext.setText(letter_one[i]);
            mTextContainer.setTag(letter_one[i]);
            mTextContainer.setOnClickListener(new onItemClickListener());
            mLineLetterOne.addView(mTextContainer);
        }

        for(int i=0;i<letter_two.length;i++){
            View mTextContainer = LayoutInflater.from(context).inflate(R.layout.item_keyboard,null);
            if(i==letter_two.length-1){
                mTextContainer.setLayoutParams(paramsEnd);
            }else{
                mTextContainer.setLayoutParams(params);
            }
            TextView mTVtext= (TextView)mTextContainer.findViewById(R.id.text);
            mTVtext.setText(letter_two[i]);
            mTextContainer.setTag(letter_two[i]);
            mTextContainer.setOnClickListener(new onItemClickListener());
            mLineLetterTwo.addView(mTextContainer);
        }


        // Every key in the bottom row keeps its right margin, including the last, because the
        // delete key follows it.
        for(int i=0;i<letter_three.length;i++){
            View mTextContainer = LayoutInflater.from(context).inflate(R.layout.item_keyboard,null);

            mTextContainer.setLayoutParams(params);
            TextView mTVtext= (TextView)mTextContainer.findViewById(R.id.text);
            mTVtext.setText(letter_three[i]);
            mTextContainer.setTag(letter_three[i]);
            mTextContainer.setOnClickListener(new onItemClickListener());
            mLineLetterThree.addView(mTextContainer);
        }

        View mDeleteImg  = LayoutInflater.from(context).inflate(R.layout.item_delete,null);
        LinearLayout.LayoutParams paramsDelete = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsDelete.gravity = Gravity.CENTER_VERTICAL;
        paramsDelete.leftMargin = 10 ;
        mDeleteImg.setLayoutParams(paramsDelete);
        // onItemClickListener uses the "delete" tag to tell this key apart from the character
        // keys.
        mDeleteImg.setTag("delete");
        mDeleteImg.setOnClickListener(new onItemClickListener());

        mLineLetterThree.addView(mDeleteImg);

        mPopuWindow.findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A configured carNoInputReg value overrides the built-in rule.
                String mIdNoRule = GlobalConfigUtil.getInstance().getString("carNoInputReg", mCarRule);
                //使用正则表达式判断车牌号是否正确
                Pattern p = Pattern.compile(mIdNoRule);
                // Only the typed entry is matched; the province prefix is added after validation
                // and is never checked.
                Matcher m = p.matcher(mTVletterNO.getText() + "");
                boolean b = m.matches();
                if (!b) {
                    ToastUtil.showToast(mContext, "请输入正确的车牌号");
                } else {
                    mEditText.setText(mCurrentProvince+mTVletterNO.getText());
                    dismiss();
                }
            }
        });

    }
    /**
     * Each key gets its own instance, but all of them work on the single entry TextView, which
     * holds the only state.
     */
    private class onItemClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            String  mTempNo = mTVletterNO.getText()+"";
            if ("delete".equals(v.getTag()+"")){
                // Delete on an empty entry closes the popup instead of editing it.
                if(mTempNo.length()<=0){
                    dismiss();
                }else{
                    mTempNo = mTempNo.substring(0,mTempNo.length()-1);
                    mTVletterNO.setText(mTempNo);
                }
            }else{
                // Appends the key's tag with no length limit; length is checked only at commit.
                mTempNo = mTempNo + v.getTag();
                mTVletterNO.setText(mTempNo);
            }
        }
    }


    OnLicenseCallBackLitener onLicenseCallBackLitener;

    public OnLicenseCallBackLitener getOnLicenseCallBackLitener() {
        return onLicenseCallBackLitener;
    }

    public void setOnLicenseCallBackLitener(OnLicenseCallBackLitener onLicenseCallBackLitener) {
        this.onLicenseCallBackLitener = onLicenseCallBackLitener;
    }

    public interface OnLicenseCallBackLitener{
        void setLisenseName(String licenseName) ;
    }
}
