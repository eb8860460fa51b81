package com.jalrenix.android.ProductPurchase;

/**
 * A franchisee's product as the product list reply gives it. Prod_Ordered_Qty is the quantity in
 * the member's cart, changed as the member adds and removes units.
 */
public class ProductDetails {
    private String Product_Id;
    private String Product_Name;
    private float Sales_Cost;
    private int Prod_Ordered_Qty;
    private String Point_Value;
    private float Business_Value;
    private int Prod_Stock;

    public String getProduct_Id() {
        return Product_Id;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public float getSales_Cost() {
        return Sales_Cost;
    }

    public int getProd_Ordered_Qty() {
        return Prod_Ordered_Qty;
    }

    public void setProd_Ordered_Qty(int prod_Ordered_Qty) {
        Prod_Ordered_Qty = prod_Ordered_Qty;
    }

    public String getPoint_Value() {
        return Point_Value;
    }

    public float getBusiness_Value() {
        return Business_Value;
    }

    public int getProd_Stock() {
        return Prod_Stock;
    }
}
