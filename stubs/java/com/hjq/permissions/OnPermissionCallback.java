// Replacement for XXPermissions' result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * Here onDenied has to be implemented, unlike in XXPermissions, where it has an empty default
     * body.
     */
    void onDenied(List<String> permissions, boolean doNotAskAgain);
}
