package com.jalrenix.android.ProductPurchase;

/**
 * The checkout reply: only its status and reason.
 */
public class ProductPurchaseResponceCheckout extends ProductPurchaseResponce {
}
