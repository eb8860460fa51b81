package com.jalrenix.android.ProductPurchase;

/**
 * States request callbacks for success, server failure, expired session and error.
 */
public interface ProductPurchaseStatesResponseListener
{
     void onProductPurchaseStatesResponseReceived();
     void onProductPurchaseStatesResponseFailed();
     void onProductPurchaseStatesSessionOutResponseReceived();
     void onProductPurchaseStatesErrorresponse();
}
