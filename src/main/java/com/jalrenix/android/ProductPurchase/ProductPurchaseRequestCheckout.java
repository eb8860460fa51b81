/*
 * Mutable holder for a checkout request: login name, session id, cart JSON text, franchise id and
 * code number. The constructor fills every field, and each field has a plain getter and setter.
 */
package com.jalrenix.android.ProductPurchase;

public class ProductPurchaseRequestCheckout
{
    private String LoginName;
    private String SesId;
    /**
     * The cart is kept as JSON text rather than a parsed array, and nothing in this class checks
     * its contents.
     */
    private String jsonArray;
    private String FranId,CodeNo;

    /**
     * Arguments come in the same order ProductListActivity passes them to the checkout send call.
     */
    public ProductPurchaseRequestCheckout(String loginName, String sesId, String jsonArray, String franId,String mCodeNo)
    {
        LoginName = loginName;
        SesId = sesId;
        this.jsonArray = jsonArray;
        FranId = franId;
        CodeNo=mCodeNo;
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

    public String getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(String jsonArray) {
        this.jsonArray = jsonArray;
    }

    public String getFranId() {
        return FranId;
    }

    public void setFranId(String franId) {
        FranId = franId;
    }

    public String getCodeNo() {
        return CodeNo;
    }

    public void setCodeNo(String codeNo) {
        CodeNo = codeNo;
    }
}
