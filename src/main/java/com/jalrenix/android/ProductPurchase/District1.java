/*
 * A district's name, read by Gson from the reply's Dist_Name key.
 */
package com.jalrenix.android.ProductPurchase;

public class District1 {
    private String Dist_Name;

    public String getDist_Name() {
        return Dist_Name;
    }
}
