package com.jalrenix.android.ProductPurchase;

/**
 * A product row's add (be true) or remove (be false) control.
 */
public interface onItemClickProduct {
    void onItemClick(String prodId, int adapterPosition, boolean be);
}
