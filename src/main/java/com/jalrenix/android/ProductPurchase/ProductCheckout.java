package com.jalrenix.android.ProductPurchase;

/**
 * One cart line sent at checkout: the product, its quantity and its per-unit PV and BV.
 */
public class ProductCheckout {
    private String prodId;
    private int prodCount;
    private String prodPV;
    private float prodBV;

    public ProductCheckout(String prodId, int prodCount, String prodPV, float prodBV) {
        this.prodId = prodId;
        this.prodCount = prodCount;
        this.prodPV = prodPV;
        this.prodBV = prodBV;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdCount() {
        return prodCount;
    }

    public String getProdPV() {
        return prodPV;
    }

    public float getProdBV() {
        return prodBV;
    }
}
