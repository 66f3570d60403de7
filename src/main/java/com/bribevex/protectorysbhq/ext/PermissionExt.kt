/*
 * Requests one group of runtime permissions, chosen by a case-insensitive type name, and runs the
 * callback once all of them are granted. Names other than "storage", "camera" or "location" return
 * at once and do nothing. If the group is already granted, the callback runs immediately.
 * Otherwise a rationale dialog appears first. Confirming it posts the rationale to the
 * "permission_message" event bus channel and starts the XXPermissions request.
 */
package com.bribevex.protectorysbhq.ext

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus

fun FragmentActivity.requestPermission(
    type: String,
    callback: () -> Unit
) {
    // Each branch yields the permission list, the rationale text and the permanently-denied text.
    // For example, "Camera" matches "camera", which asks for CAMERA and RECORD_AUDIO.
    val (permissionNames, strMsg, noDeniedMsg) = when (type.lowercase()) {
        "storage" -> Triple(
            listOf(
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.READ_EXTERNAL_STORAGE
            ), "APP申请存储权限，用于存储照片", "已拒绝申请存储权限，请前往设置开启"
        )

        "camera" -> Triple(
            listOf(
                Permission.CAMERA,
                Permission.RECORD_AUDIO
            ), "APP申请相机权限，用于拍摄照片/视频", "已拒绝申请相机权限，请前往设置开启"
        )

        "location" -> Triple(
            listOf(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION,
            ), "APP申请位置权限，用于获取您的城市信息，带来更好的用户体验", "已拒绝申请位置信息权限，请前往设置开启"
        )

        else -> return
    }
    if (XXPermissions.isGrantedPermissions(this, permissionNames)) {
        callback()
    } else {
        AlertDialog.Builder(this).setTitle("提示").setMessage(strMsg)
            .setPositiveButton("确定") { dialog, which ->
                LiveEventBus.get<String>("permission_message").post(strMsg)
                XXPermissions.with(this)
                    .permission(permissionNames)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // A partial grant, such as coarse location alone, leaves the callback
                            // unrun.
                            if (allGranted) {
                                callback()
                            }
                        }
                        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                            // A plain denial ends silently. Only a "do not ask again" denial
                            // offers the dialog that leads to the settings page.
                            if (doNotAskAgain) {
                                // The labeled this is needed because a bare this here would mean
                                // the callback object, not the activity.
                                AlertDialog.Builder(this@requestPermission).setTitle("权限被拒绝").setMessage(noDeniedMsg)
                                    .setPositiveButton("设置") { dialog, which ->
                                        XXPermissions.startPermissionActivity(this@requestPermission, permissions)
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                            }
                        }
                    })
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
