/*
 * Package-private set of four callbacks for the district request: received, failed, session out
 * and error.
 */
package com.jalrenix.android.ProductPurchase;

interface ProductPurchaseDistrictResponseListener
{
    void onProductPurchaseDistrictResponseReceived();
    void onProductPurchaseDistrictResponseFailed();
    void onProductPurchaseDistrictSessionOutResponseReceived();
    void onProductPurchaseDistrictErrorresponse();
}
