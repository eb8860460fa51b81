/*
 * Sets the toolbar title to the app name and opens ProductPurchaseActivity from the purchase
 * button.
 */
package com.jalrenix.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.jalrenix.android.ProductPurchase.ProductPurchaseActivity;

/**
 * The home screen after sign-in, and where a finished payment returns to.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText(R.string.app_name);
        setSupportActionBar(toolbar);
        findViewById(R.id.product_purchase_button_id).setOnClickListener(v -> {
            startActivity(new Intent(this, ProductPurchaseActivity.class));
            // This runs right after startActivity, so the new screen enters with the trans_left
            // pair, the same pair ProductPurchaseActivity applies in its own onCreate.
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        });
    }
}
