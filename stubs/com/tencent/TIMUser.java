// Stand-in for the Tencent IM SDK (old com.tencent API): the account that logs in.
package com.tencent;

public class TIMUser {
    String identifier;

    /** The hub has one app and one account type, so these two are not checked. */
    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appId) {
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
