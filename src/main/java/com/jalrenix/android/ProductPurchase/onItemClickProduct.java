package com.jalrenix.android.ProductPurchase;

/**
 * A product row's add control (add true) or remove control (add false).
 */
public interface onItemClickProduct {
    void onItemClick(String prodId, int adapterPosition, boolean add);
}
