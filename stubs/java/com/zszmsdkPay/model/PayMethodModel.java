// Stand-in for the maker's pay-method entry: payMethod 1 = WeChat, 0 = Alipay (read from zszm/paymethods.json).
package com.zszmsdkPay.model;

public class PayMethodModel {
    private int payMethod;

    public int getPayMethod() {
        return payMethod;
    }
}
