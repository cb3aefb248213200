/*
 * Ad splash screen that shows an ad image and, after three seconds, opens the next screen named by
 * the "type" extra. The image comes from the application's ads map under "ads" if present,
 * otherwise from a file at the "path" extra. skip(View) performs the same navigation at once and
 * sets isHasSkip so the delayed task then does nothing, and onDestroy drops that task. A "type"
 * other than the three known values leaves the screen open.
 */
package com.evnerex.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.kj.xanalytics.proto.XEventType.AnalyticsEvent;
import com.evnerex.BaseApplication;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.utils.PictureUtil;
import com.raltevio.sdk.utils.LogUtil;

public class AdsActivity extends BaseActivity {
    private ImageView mAdsImg;
	private static final String TAG = "SuggestActivity";
    private final Handler mHandler = new Handler();


	/**
     * indentify gotologin or gotomain
     */
    public String type;
    public String path;

    @Override
	protected void initData() {
        path = getIntent().getStringExtra("path");

        // Stays null when the cached network image was used, so the local-image branch below runs
        // only when no network image exists and decoding succeeds.
        Bitmap bitmap = null;

        // 优先显示网络图片
        if(((BaseApplication)getApplication()).getAdsMap().get("ads") != null) {
            mAdsImg.setImageBitmap((Bitmap) ((BaseApplication) getApplication()).getAdsMap().get("ads"));
            LogUtil.e("ads","show network bitmap");

        }

        // 然后view展示本地图片
        else {
            bitmap = PictureUtil.getSmallBitmap(path);
        }

        if(bitmap != null) {
            mAdsImg.setImageBitmap(bitmap);
            LogUtil.e("ads","show local bitmap");

        }

		type = getIntent().getStringExtra("type");

        // Navigation after 3000 ms mirrors skip(View); "gotomainintent" also forwards the third_*
        // extras and the is_from_third_app flag from the incoming intent to MainTabFragment.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // Set by skip(View) on the same main thread, so a manual skip that already started
                // the next screen stops this task from starting it a second time.
                if (!isHasSkip) {
                    if ("gotologin".equals(type)) {

                        startActivity(new Intent(AdsActivity.this, LoginActivity.class));
                        finish();
                    } else if ("gotomain".equals(type)) {

                        Intent intent = new Intent(AdsActivity.this, MainTabFragment.class);
                        startActivity(intent);
                        finish();
                    } else if ("gotomainintent".equals(type)) {
                        Intent orginIntent = getIntent();
                        Intent intent = new Intent(AdsActivity.this, MainTabFragment.class);
                        if (orginIntent != null) {
                            intent.putExtra("third_type", getIntent().getStringExtra("third_type"));
                            intent.putExtra("third_id", getIntent().getStringExtra("third_id"));
                            intent.putExtra("third_app_key", getIntent().getStringExtra("third_app_key"));
                            intent.putExtra("third_app_name", getIntent().getStringExtra("third_app_name"));
                            intent.putExtra("is_from_third_app", getIntent().getBooleanExtra("is_from_third_app", false));

                        }
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 3000L);
	}

	@Override
	protected int createView(Bundle bundle) {
		return R.layout.activity_ads;
	}

	@Override
	protected void initView() {
        mAdsImg = (ImageView) findViewById(R.id.adimg);
	}


	@Override
	protected boolean onReturnPreviousPage() {
		return false;
	}

	@Override
	protected AnalyticsEvent getCurrentPageEvent() {
		return AnalyticsEvent.EID_PAGE_GOODS_OPINION;
	}

    /**
     * Shared between skip(View) and the delayed runnable; it starts false and is only ever set to
     * true.
     */
    boolean isHasSkip = false;
    public void skip(View view) {
        isHasSkip = true;
        if ("gotologin".equals(type)) {

            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if ("gotomain".equals(type)) {

            Intent intent = new Intent(this, MainTabFragment.class);
            startActivity(intent);
            finish();
        } else if ("gotomainintent".equals(type)) {
            Intent orginIntent = getIntent();
            Intent intent = new Intent(this, MainTabFragment.class);
            if (orginIntent != null) {
                intent.putExtra("third_type", getIntent().getStringExtra("third_type"));
                intent.putExtra("third_id", getIntent().getStringExtra("third_id"));
                intent.putExtra("third_app_key", getIntent().getStringExtra("third_app_key"));
                intent.putExtra("third_app_name", getIntent().getStringExtra("third_app_name"));
                intent.putExtra("is_from_third_app", getIntent().getBooleanExtra("is_from_third_app", false));

            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback, so the delayed navigation cannot fire after
        // this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns false so this splash screen asks the base activity for neither a location check nor
     * an sdcard permission check.
     */
    @Override
    public boolean shouldCheckLocation() {
        return false;
    }

    @Override
    public boolean needCheckSdcardPermission() {
        return false;
    }
}
