/*
 * Four callbacks for the payment request: received, failed, session out and error, each taking no
 * arguments.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchasePaymentResponseListener
{
     void onProductPurchasePaymentResponseReceived();
     void onProductPurchasePaymentResponseFailed();
     void onProductPurchasePaymentSessionOutResponseReceived();
     void onProductPurchasePaymentErrorresponse();
}
