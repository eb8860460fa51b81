package com.jalrenix.android.ProductPurchase;

/**
 * A product row's details control.
 */
public interface OnItemClickKitDetails {
    void kitItemClick(int position, String prodId);
}
