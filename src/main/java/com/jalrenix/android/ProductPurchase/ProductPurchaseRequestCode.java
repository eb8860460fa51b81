/*
 * Mutable holder for a code request: login name and session id, both set by the constructor and
 * exposed through plain getters and setters.
 */
package com.jalrenix.android.ProductPurchase;

public class ProductPurchaseRequestCode
{


    private String LoginName,SesId;

    public ProductPurchaseRequestCode(String loginName, String sesid)

    {
        LoginName = loginName;
        SesId=sesid;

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
}
