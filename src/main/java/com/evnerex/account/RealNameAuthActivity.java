package com.evnerex.account;

import android.content.Intent;

import com.kj.xanalytics.proto.XEventType;

/**
 * The first real-name check: the ID card upload of RealNameUploadActivity. Once the details are
 * committed the driver goes back to the main screen, whose waybill list reads the pageType.
 */
public class RealNameAuthActivity extends RealNameUploadActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upload screen handles the result first; only a committed check then leads on.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_COMMIT_INFORM && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, MainTabFragment.class);
            // pageType is this class's simple name, "RealNameAuthActivity".
            intent.putExtra("pageType", RealNameAuthActivity.class.getSimpleName());
            startActivity(intent);
            // Closed so back from the main screen does not return to the upload.
            finish();
        }
    }

    @Override
    protected XEventType.AnalyticsEvent getCurrentPageEvent() {
        return XEventType.AnalyticsEvent.EID_PAGE_CAR_REAL_NAME;
    }
}
