/*
 * Acts as an account-authenticator screen with no user interaction. onCreate registers the app's
 * account through AppUtil.addAccount, builds the result bundle, hands it back to AccountManager
 * and finishes at once.
 */
package com.evnerex.account;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.evnerex.R;
import com.evnerex.utils.AppUtil;
import com.raltevio.sdk.utils.ToastUtil;

public class AccountActivity extends AccountAuthenticatorActivity {

    private final static String TAG = "AccountActivity";

    /**
     * Passed to AppUtil.addAccount as the sync frequency.
     */
    public static final int SYNC_FREQUENCY_SEC = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // The toast appears only when addAccount returns true; the result below is returned either
        // way.
        if (AppUtil.addAccount(this, getString(R.string.content_authority), SYNC_FREQUENCY_SEC)){
            ToastUtil.showToast(this, "账户添加成功！");
        }

        Intent intent = new Intent();
        intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, getString(R.string.app_name));
        intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE,getString(R.string.account_type));
        // The account name and type go both to setAccountAuthenticatorResult, so the
        // AccountManager caller receives them, and to setResult with RESULT_OK.
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }
}
