/*
 * Shows an about page. The layout comes from createView. initView then fills the version label and
 * four contact fields from GlobalConfigUtil. Each contact value is read with an empty-string
 * default and is written only when it is non-empty, so otherwise the layout's own text stays. The
 * page reports its own analytics event and has one handler that opens the introduction screen.
 */
package com.evnerex.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kj.xanalytics.proto.XEventType;
import com.evnerex.R;
import com.evnerex.base.BaseActivity;
import com.evnerex.utils.AppUtil;
import com.evnerex.utils.GlobalConfigUtil;
import com.evnerex.views.MyTitleView;

public class AboutActivity extends BaseActivity {

    @Override
    protected int createView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(){
        MyTitleView mTitle = (MyTitleView) findViewById(R.id.about_title);
        TextView mVersion = (TextView) findViewById(R.id.version_tv);
        // The label is the version name with a "V " prefix.
        mVersion.setText("V " + AppUtil.getAppVersionName(AboutActivity.this));
        String mWechat = GlobalConfigUtil.getInstance().getString("wechatPublic", "");
        String mPhone = GlobalConfigUtil.getInstance().getString("companyPhone", "");
        String mMyEmail = GlobalConfigUtil.getInstance().getString("companyEmail", "");
        String mWebsite = GlobalConfigUtil.getInstance().getString("companyWebsite","");

        TextView mWebTv = (TextView) findViewById(R.id.website);
        TextView mMobileTv = (TextView) findViewById(R.id.mobile_tv);
        TextView mEmailTv = (TextView) findViewById(R.id.email_tv);
        TextView mWechatTv = (TextView) findViewById(R.id.wechat_public_tv);
        // Because the default passed to getString is "", a missing key fails this check. For
        // example, with no companyWebsite entry the website view keeps its layout text.
        if(!"".equals(mWebsite)) {
            mWebTv.setText(mWebsite);
        }
        if(!"".equals(mPhone)) {
            mMobileTv.setText(mPhone);
        }
        if(!"".equals(mMyEmail)) {
            mEmailTv.setText(mMyEmail);
        }
        if(!"".equals(mWechat)) {
            mWechatTv.setText(mWechat);
        }

    }

    @Override
    protected boolean onReturnPreviousPage() {
        return false;
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_ABOUT;
    }

    /**
     * Takes the clicked View (unused here) to fit a click-handler signature, and starts
     * IntroduceActivity with no extras.
     */
    public void introduce(View view){
        Intent intent = new Intent(this,IntroduceActivity.class);
        startActivity(intent);
    }

}
