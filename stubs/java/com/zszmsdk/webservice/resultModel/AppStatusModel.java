// Stand-in for the maker's app-status answer: the member's VIP state; the store-review switch is always off.
package com.zszmsdk.webservice.resultModel;

public class AppStatusModel {
    private final boolean customerVipStatus;

    public AppStatusModel(boolean customerVipStatus) {
        this.customerVipStatus = customerVipStatus;
    }

    public boolean getCustomerVipStatus() {
        return customerVipStatus;
    }

    public boolean getAppTstOpn() {
        return false;
    }
}
