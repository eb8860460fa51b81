/*
 * Gson fills Franchisees from the reply's key; it is null on an empty instance.
 */
package com.jalrenix.android.ProductPurchase;

import java.util.ArrayList;

/**
 * The franchisees of the chosen district.
 */
public class ProductPurchaseResponceFranName extends ProductPurchaseResponce {
    private ArrayList<Fran_Id> Franchisees;

    public ArrayList<Fran_Id> getFranchisees() {
        return Franchisees;
    }
}
