/*
 * Declares a callback that receives one String result.
 */
package com.bribevex.protectorysbhq.adapter;

public interface MyCallback {
    void onDataReceived(String result);
}
