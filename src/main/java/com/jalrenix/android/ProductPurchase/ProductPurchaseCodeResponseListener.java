/*
 * Four outcome callbacks for the code request: received, failed, session out and error, each
 * taking no arguments.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchaseCodeResponseListener
{
     void onProductPurchaseCodeResponseReceived();
     void onProductPurchaseCodeResponseFailed();
     void onProductPurchaseCodeSessionOutResponseReceived();
     void onProductPurchaseCodeErrorresponse();
}
