package com.jalrenix.android.ProductPurchase;

import java.util.ArrayList;

/**
 * The product list reply: the franchisee's products with the quantities already in the cart.
 */
public class ProductPurchaseResponceList extends ProductPurchaseResponce {
    private ArrayList<ProductDetails> ProductDetails;

    public ArrayList<ProductDetails> getProductDetails() {
        return ProductDetails;
    }
}
