package com.jalrenix.android.ProductPurchase;

import java.util.ArrayList;

/**
 * The payment-details reply: the amount of the saved cart, the member's name for the bill and the
 * states to choose from.
 */
public class ProductPurchaseResponcePayment extends ProductPurchaseResponce {
    private String Amount;
    private String IBDName;
    private ArrayList<States> States;

    public String getAmount() {
        return Amount;
    }

    public String getIBDName() {
        return IBDName;
    }

    public ArrayList<States> getStates() {
        return States;
    }
}
