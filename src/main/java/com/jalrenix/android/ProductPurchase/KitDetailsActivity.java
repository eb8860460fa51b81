/*
 * Fills the toolbar title and the detail fields from one entry of the stored product list reply.
 * It opens with the trans_left pair and closes with the trans_right pair.
 */
package com.jalrenix.android.ProductPurchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrenix.android.R;

/**
 * Shows the product at "kitposition" of the product list that ProductPurchase_Manager holds.
 */
public class KitDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kit_details);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView backButton = toolbar.findViewById(R.id.action_bar_back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        // The toolbar arrow takes the same path as the system Back key, so both close with the
        // trans_right pair.
        backButton.setOnClickListener(v -> onBackPressed());
        setSupportActionBar(toolbar);

        // Without the extra, the first product is shown.
        int position = getIntent().getIntExtra("kitposition", 0);
        // The index is read against the whole list the manager last stored; an index outside it
        // makes get throw IndexOutOfBoundsException.
        ProductDetails product = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList().getProductDetails().get(position);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText(product.getProduct_Name());
        ((TextView) findViewById(R.id.kit_name_id)).setText(product.getProduct_Name());
        ((TextView) findViewById(R.id.kit_price_id)).setText(String.format("Price: %.2f", product.getSales_Cost()));
        ((TextView) findViewById(R.id.kit_pv_id)).setText("PV: " + product.getPoint_Value());
        ((TextView) findViewById(R.id.kit_bv_id)).setText("BV: " + product.getBusiness_Value());
    }

    @Override
    public void onBackPressed() {
        // The transition is set after finish so that it applies to this screen's exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
