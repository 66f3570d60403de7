// Stand-in for the maker's membership answer: VIP when an end time is known (null end time = not VIP).
package com.zszmsdk.webservice.resultModel;

public class CustomerModel {
    private final String customerVipEndTime;

    public CustomerModel(String customerVipEndTime) {
        this.customerVipEndTime = customerVipEndTime;
    }

    public boolean isCustomerVipStatus() {
        return customerVipEndTime != null;
    }

    public String getCustomerVipEndTime() {
        return customerVipEndTime == null ? "" : customerVipEndTime;
    }
}
