/*
 * Gson fills States from the reply's States array; it is null until one is parsed.
 */
package com.jalrenix.android.ProductPurchase;

import java.util.ArrayList;

/**
 * The states that have franchisees.
 */
public class ProductPurchaseResponceStates extends ProductPurchaseResponce {
    private ArrayList<States> States;

    public ArrayList<States> getStates() {
        return States;
    }
}
