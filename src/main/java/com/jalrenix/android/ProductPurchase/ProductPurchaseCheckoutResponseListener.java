/*
 * Four outcome callbacks for a checkout request: received, failed, session out, and error, as
 * ProductListActivity implements them.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchaseCheckoutResponseListener
{
     void onProductPurchaseCheckoutResponseReceived();
     void onProductPurchaseCheckoutResponseFailed();
     void onProductPurchaseCheckoutSessionOutResponseReceived();
     void onProductPurchaseCheckoutErrorresponse();
}
