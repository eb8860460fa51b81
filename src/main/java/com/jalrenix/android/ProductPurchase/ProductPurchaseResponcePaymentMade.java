package com.jalrenix.android.ProductPurchase;

/**
 * The payment-made reply: only its status and reason.
 */
public class ProductPurchaseResponcePaymentMade extends ProductPurchaseResponce {
}
