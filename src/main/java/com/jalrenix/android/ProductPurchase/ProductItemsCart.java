package com.jalrenix.android.ProductPurchase;

/**
 * A cart item. ProductListActivity declares a list of these but keeps its cart in the product
 * list itself, so nothing is held here.
 */
public class ProductItemsCart {
}
