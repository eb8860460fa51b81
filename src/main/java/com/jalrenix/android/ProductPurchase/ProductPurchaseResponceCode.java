/*
 * Gson fills Codes from the reply's Codes array; it stays null on an empty instance.
 */
package com.jalrenix.android.ProductPurchase;

import com.jalrenix.android.Genology.Allcode;

import java.util.ArrayList;

/**
 * The member's code numbers.
 */
public class ProductPurchaseResponceCode extends ProductPurchaseResponce {
    private ArrayList<Allcode> Codes;

    public ArrayList<Allcode> getCodes() {
        return Codes;
    }
}
