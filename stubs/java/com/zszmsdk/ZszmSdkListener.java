// Stand-in for the maker's SDK result callback (a Java interface, so Kotlin may override with either nullability).
package com.zszmsdk;

public interface ZszmSdkListener<T> {
    void onSuccess(T data);

    void onFail(String code, String message);
}
