package com.jalrenix.android.ProductPurchase;

/**
 * What every reply of the web service holds: Status is "Success", "Failed" or "SessionOut", and
 * Reason is the server's message.
 */
public class ProductPurchaseResponce {
    private String Status;
    private String Reason;

    public String getStatus() {
        return Status;
    }

    public String getReason() {
        return Reason;
    }
}
