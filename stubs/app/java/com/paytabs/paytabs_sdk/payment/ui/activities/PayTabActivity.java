// Stand-in for the PayTabs SDK's PayTabActivity: no payment service is reachable here, so it answers unpaid.
package com.paytabs.paytabs_sdk.payment.ui.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Finishes at once with RESULT_CANCELED and no data, which the callers' onActivityResult handles
 * as "saved without payment".
 */
public class PayTabActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
