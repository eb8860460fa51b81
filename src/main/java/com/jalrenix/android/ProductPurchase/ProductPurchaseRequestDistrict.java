/*
 * Package-private mutable holder for a district request: login name, session id and state. The
 * constructor sets all three, and each has a plain getter and setter.
 */
package com.jalrenix.android.ProductPurchase;

class ProductPurchaseRequestDistrict
{


    private String LoginName,SesId,state;

    public ProductPurchaseRequestDistrict(String loginName, String sesid, String mstate)

    {
        LoginName = loginName;
        SesId=sesid;
        state= mstate;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
