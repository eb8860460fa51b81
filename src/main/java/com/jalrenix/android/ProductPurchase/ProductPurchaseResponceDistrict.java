package com.jalrenix.android.ProductPurchase;

import java.util.ArrayList;

/**
 * The districts of the chosen state.
 */
public class ProductPurchaseResponceDistrict extends ProductPurchaseResponce {
    private ArrayList<District1> Districts;

    public ArrayList<District1> getDistricts() {
        return Districts;
    }
}
