/*
 * Lets the user choose a new wallet payment password on an on-screen numeric keypad, then passes
 * it on for confirmation. A 12-cell GridView backed by valueList sends digits and deletes to a
 * LinePasswordView. When that view reports the input as finished, checkPassword runs
 * checkPasswordValid on the entry. A password that passes goes in an Intent to
 * ConfirmNetPaymentPasswordActivity under KEY_PASSWORD. One that fails shows a toast and is
 * cleared half a second later. initView must run before any input arrives, because both the keypad
 * handler and the finish listener use mLinePasswordView.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.account.wallet.ConfirmNetPaymentPasswordActivity;
import com.evnerex.base.BaseActivity;
import com.evnerex.keyboard.KeyBoardAdapter;
import com.evnerex.keyboard.LinePasswordView;
import com.raltevio.sdk.utils.LogUtil;
import com.raltevio.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WalletOpenActivity extends BaseActivity {
    private final static String TAG = "WalletOpenActivity";
    private GridView gridView;
    /**
     * Twelve single-entry maps, one per keypad cell in grid order, each holding that cell's label
     * under CODE_INPUT_KEY.
     */
    private ArrayList<Map<String, String>> valueList;
    private static final String CODE_INPUT_KEY = "name";
    /**
     * Grid position of the blank bottom-left cell; taps on it are ignored.
     */
    private static final int CODE_POINT = 9;
    /**
     * Grid position of the blank bottom-right cell, which works as the delete key.
     */
    private static final int CODE_DELETE = 11;


    public static final String MOBILE = "mobile";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_OLD_PASSWORD = "oldPassword";
    public static final String KEY_VERIFI_CODE = "verify_code";
    public static final String KEY_PAYMENT_PASSWORD = "type";

    public static final int CODE_CHANGE_PASSWORD = 0;
    public static final int CODE_SET_PASSWORD = 1;
    public static final int CODE_FORGET_PASSWORD = 2;

    private static final int TYPE_NUMBER = 0;
    private static final int TYPE_PASSWORD = 1;
    private LinePasswordView mLinePasswordView;
    /**
     * Last complete entry reported by the LinePasswordView, read by checkPassword.
     */
    private String mPassword;
    private String mMobile;
    private String mVerifyCode;


    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_open;
    }

    @Override
    protected void initView() {
        valueList = new ArrayList();
        gridView = (GridView) findViewById(R.id.virtual_keyboard_grid);

        // valueList must be filled before setupView builds the keypad adapter from it.
        initValueList();
        setupView();
        mLinePasswordView = (LinePasswordView) findViewById(R.id.payment_line_password);
        mLinePasswordView.setInputFinishListener(new LinePasswordView.OnPasswordInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                LogUtil.d(TAG, "onInputFinish");
                // The entry is stored in mPassword before checkPassword runs, because
                // checkPassword reads it from the field rather than from a parameter.
                mPassword = password;
                checkPassword();
            }
        });
        mLinePasswordView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent data = getIntent();
        if (data != null) {
            // Stays null when the starting Intent carries no mobile extra.
            mMobile = data.getStringExtra(MOBILE);
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_WALLET_OPEN;
    }

    /**
     * Builds a phone-style layout: i from 1 to 12 fills positions 0 to 11, so positions 0–8 hold
     * "1" to "9", position 9 is blank, position 10 holds "0" and position 11 is blank.
     */
    private void initValueList() {
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put(CODE_INPUT_KEY, String.valueOf(i));
            } else if (i == 10) {
                map.put(CODE_INPUT_KEY, "");
            } else if (i == 11) {
                map.put(CODE_INPUT_KEY, String.valueOf(0));
            } else if (i == 12) {
                map.put(CODE_INPUT_KEY, "");
            }
            valueList.add(map);
        }
    }

    private void setupView() {
        KeyBoardAdapter keyBoardAdapter = new KeyBoardAdapter(this, valueList);
        gridView.setAdapter(keyBoardAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //设置不响应按键点击
                if (position == CODE_POINT) {
                } else if (position == CODE_DELETE) {
                    mLinePasswordView.deleteText();
                } else {
                    // Every position other than 9 and 11 appends its label, so position 4 appends
                    // "5" and position 10 appends "0".
                    mLinePasswordView.appendText(valueList.get(position).get(CODE_INPUT_KEY));
                }
            }

        });

    }

    /**
     * On success, starts the confirmation screen and leaves this activity running; on failure,
     * shows a toast and clears the entry after a 500 ms delay.
     */
    private void checkPassword() {
        if (checkPasswordValid(mPassword)) {
            LogUtil.i(TAG, "checkSimplePassword: onSuccess");
            Intent intent = new Intent(WalletOpenActivity.this, ConfirmNetPaymentPasswordActivity.class);
            intent.putExtra(KEY_PASSWORD, mPassword);
            startActivity(intent);

        } else {
            ToastUtil.showToast(WalletOpenActivity.this, "密码输入过于简单，请重新输入");
            // The 500 ms sleep runs on a worker thread so the UI thread is not blocked, and the
            // clear is posted back with runOnUiThread because views may only be changed on the UI
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    WalletOpenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception thrown while clearing is caught and dropped.
                            try {
                                clearPassword();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * Returns true only for a non-null entry of at most six characters that passes three checks:
     * it is not an ascending run from its first digit, it is not a descending run when the first
     * digit is above 5, and it is not one repeated character.
     */
    public boolean checkPasswordValid(String password) {
        boolean flag = false;
        if (password != null) {
            char[] str = password.toCharArray();
            int len = str.length;
            // Entries longer than six characters skip every check and return false.
            if (len <= 6) {
                Integer d = Integer.parseInt(String.valueOf(str[0]));
                StringBuilder sb;
                sb = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    // Builds the ascending run d, d+1, and so on. For "123456" the run is
                    // "123456", which matches, so the method returns false.
                    sb.append(d + i);
                }
                if (!TextUtils.equals(sb.toString(), password)) {
                    // Descending runs are checked only when d is above 5. For "987654" the run
                    // built here matches, so the method returns false.
                    if (d > 5) {
                        sb = new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            sb.append(d - i);
                        }
                        if (TextUtils.equals(sb.toString(), password)) {
                            return flag;
                        }
                    }
                    // flag becomes true only when some character differs from the first. "111111"
                    // stays false, while "135790" returns true.
                    for (int i = 0; i < len; i++) {
                        char c = str[0];
                        if (c != str[i]) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    private void clearPassword() {
        if (mLinePasswordView != null)
            mLinePasswordView.clearPassword();
    }

    /**
     * Removes itself the first time a global layout pass is reported, so its body runs once for
     * the attached observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            if (mLinePasswordView != null)
                mLinePasswordView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    };
}
