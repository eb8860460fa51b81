/*
 * Mutable holder for the four fields of a product-list request. The constructor sets all four, and
 * each one has a plain getter and setter.
 */
package com.jalrenix.android.ProductPurchase;

/**
 * Product-list request for one franchise.
 */
public class ProductPurchaseRequestList
{


    private String LoginName,SesId,FranId,codeNo;

    /**
     * Parameters follow the order login name, session id, franchise id, code number. This matches
     * the order ProductListActivity uses when sending the list request.
     */
    public ProductPurchaseRequestList(String loginName, String sesid, String franId,String mcodeNo)

    {
        LoginName = loginName;
        SesId=sesid;
        FranId= franId;
        codeNo=mcodeNo;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getSesId() {
        return SesId;
    }

    public void setSesId(String sesId) {
        SesId = sesId;
    }

    public String getFranId() {
        return FranId;
    }

    public void setFranId(String franId) {
        FranId = franId;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public void setCodeNo(String codeNo) {
        this.codeNo = codeNo;
    }
}
