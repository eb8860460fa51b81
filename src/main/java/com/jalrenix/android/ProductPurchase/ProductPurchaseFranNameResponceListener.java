/*
 * Four callbacks for the franchise-name request: received, failed, session out and error, each
 * taking no arguments.
 */
package com.jalrenix.android.ProductPurchase;

public interface ProductPurchaseFranNameResponceListener
{
     void onProductPurchaseFranNameResponseReceived();
     void onProductPurchaseFranNameResponseFailed();
     void onProductPurchaseFranNameSessionOutResponseReceived();
     void onProductPurchaseFranNameErrorresponse();
}
