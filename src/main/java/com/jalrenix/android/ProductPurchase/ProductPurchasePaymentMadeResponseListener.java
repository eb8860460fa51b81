/*
 * Four callbacks for the payment-made request: received, failed, session out and error, each
 * taking no arguments or results.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchasePaymentMadeResponseListener
{
     void onProductPurchasePaymentMadeResponseReceived();
     void onProductPurchasePaymentMadeResponseFailed();
     void onProductPurchasePaymentMadeSessionOutResponseReceived();
     void onProductPurchasePaymentMadeErrorresponse();
}
