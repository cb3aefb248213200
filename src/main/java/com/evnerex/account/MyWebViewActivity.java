package com.evnerex.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The page of an ad: its H5 address under its name.
 */
public class MyWebViewActivity extends CommonWebViewActivity {

    public static void startActivity(String url, String title, Context context) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
