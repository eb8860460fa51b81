/*
 * Four callbacks ProductListActivity implements for the product-list request: received, failed,
 * session out and error.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchaseListResponseListener
{
     void onProductPurchaseListResponseReceived();
     void onProductPurchaseListResponseFailed();
     void onProductPurchaseListSessionOutResponseReceived();
     void onProductPurchaseListErrorresponse();
}
