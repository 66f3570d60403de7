// Stand-in for the maker's order-origin type: only the customer-page origin is used.
package com.zszmsdkPay.common;

public enum OrderFromType {
    ORDER_SITE_TYPE_CUSTOMER_PAGE
}
