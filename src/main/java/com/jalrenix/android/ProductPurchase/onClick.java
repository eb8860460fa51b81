package com.jalrenix.android.ProductPurchase;

/**
 * A click on a product row of MyRecyclerViewAdapter.
 */
public interface onClick {
    void onClickProductDetails(int position);
}
