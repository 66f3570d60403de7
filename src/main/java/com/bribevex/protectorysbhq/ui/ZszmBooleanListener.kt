/*
 * Listener for Boolean SDK results whose success and failure callbacks both do nothing.
 */
package com.bribevex.protectorysbhq.ui

import com.zszmsdk.ZszmSdkListener

private class ZszmBooleanListener : ZszmSdkListener<Boolean> {
    override fun onSuccess(t: Boolean?) {}
    override fun onFail(code: String, message: String) {}
}
