/*
 * Stand-in for the payment screen of the outside payment SDK com.pingplusplus.android
 * (PaymentActivity), which cannot be had here. A billing stand-in: no payment channel exists, so
 * whatever charge it is started with it answers at once with pay_result "invalid" (no payment
 * client found) and finishes; nothing is ever paid. Tests that need another answer hand the
 * result to the calling activity themselves.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "invalid");
        setResult(RESULT_OK, result);
        finish();
    }
}
