/*
 * A franchisee's display name and the id sent when its products are requested.
 */
package com.jalrenix.android.ProductPurchase;

public class Fran_Id {
    private String FranchiseeName;
    private String FranchiseeId;

    public String getFranchiseeName() {
        return FranchiseeName;
    }

    public String getFranchiseeId() {
        return FranchiseeId;
    }
}
