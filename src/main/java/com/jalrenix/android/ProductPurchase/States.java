/*
 * Holds the name of one state and exposes it through a single getter.
 */
package com.jalrenix.android.ProductPurchase;

public class States {
    private String State_Name;

    public String getState_Name() {
        return State_Name;
    }
}
