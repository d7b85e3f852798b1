// Stand-in for the PayTabs SDK's PayTabActivity: no payment service is reachable here, so it answers unpaid.
package com.paytabs.paytabs_sdk.payment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Finishes at once. By default it answers RESULT_CANCELED with no data, which the callers'
 * onActivityResult handles as "saved without payment".
 */
public class PayTabActivity extends Activity {

    /**
     * Null (unpaid) unless a test sets it; then the answer is RESULT_OK with response code "100"
     * and this value as pt_transaction_id. Nothing in the app sets it.
     */
    public static String testPaidTransactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (testPaidTransactionId != null) {
            Intent data = new Intent();
            data.putExtra("pt_response_code", "100");
            data.putExtra("pt_transaction_id", testPaidTransactionId);
            data.putExtra("pt_result", "Approved");
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
