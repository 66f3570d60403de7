/*
 * Runs the location, camera and microphone permission flows, which share one shape. A public Pre
 * method continues at once when the permission is held. Otherwise it reads a per-permission flag
 * from SPUtils to choose between a go-to-settings prompt and an explanation dialog whose confirm
 * starts the private request method. That method keeps the shared MessageQXDialog up while
 * XXPermissions asks the system, then clears the flag on grant and sets it on denial. The flags
 * persist across launches, and every method needs an Activity because the dialogs and the request
 * attach to it.
 */
package com.bribevex.protectorysbhq.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SPUtils
import com.bribevex.protectorysbhq.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zszmsdk.common.ZszmToastUtils
import com.zszmsdk.commonView.MessageQXDialog
import com.zszmsdk.commonView.ZszmCustomDialog

/**
 * 权限申请通用工具类
 */
object PermissionTools {
    /**
     * Both permissions are requested together and checked together, so partial location access
     * counts as not held.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Stored through SPUtils: true after any location denial, false after a grant or a check that
     * passes.
     */
    const val USER_LOCATION_PRIVACY = "USER_LOCATION_PRIVACY"//用户不再提醒，拒绝定位权限
    /**
     * Reached only from the explanation dialog's confirm button; callback runs only from
     * onGranted.
     */
    private fun requestLocationPermission(activity: Activity, callback: () -> Unit) {
        // The shared dialog explains the request while the system prompt is showing; both
        // permission callbacks dismiss it.
        MessageQXDialog.getInstance().create(activity)
            .setMessage("APP申请定位权限，用于获取水印所需要的经纬度和地址信息，带来更好的用户体验")
        MessageQXDialog.getInstance().show()
        XXPermissions.with(activity)
            .permission(LOCATION_PERMISSIONS)
            .request(object : OnPermissionCallback {
                // allGranted is not checked, so callback runs on any onGranted call.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    MessageQXDialog.getInstance().dismiss()
                    // Storing false lets a later revoke go through the explanation dialog rather
                    // than the settings prompt.
                    SPUtils.getInstance().put(USER_LOCATION_PRIVACY, false)
                    callback()
                }

                // Neither callback nor cancelBack runs on denial; the caller only sees the toast.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    MessageQXDialog.getInstance().dismiss()
                    ZszmToastUtils.showToastCenter("定位权限未授权，水印无法添加地址和经纬度等信息", "DARK")
                    // Any denial sets the flag, whether or not doNotAskAgain is true, so the next
                    // requestLocationPermissionPre shows the go-to-settings prompt instead of
                    // asking again.
                    SPUtils.getInstance().put(USER_LOCATION_PRIVACY, true)
                }
            })
    }
    /**
     * Runs callback at once when both location permissions are held. Otherwise it shows a
     * go-to-settings prompt after an earlier denial, or an explanation dialog that leads to the
     * system request. cancelBack runs only when the user cancels one of these dialogs.
     */
    fun requestLocationPermissionPre(activity: Activity, callback: () -> Unit, cancelBack: () -> Unit) {
        if (!hasRequiredLocationPermission(activity)) {
            // A missing key reads as false, so until some denial is stored, a missing permission
            // leads to the explanation dialog and then the system request.
            if (SPUtils.getInstance().getBoolean(USER_LOCATION_PRIVACY)){
                // The app's own name goes into the settings path that the message spells out.
                val appName = activity.getString(R.string.app_name)
                ZszmCustomDialog(activity).setContent("APP定位权限未授权，水印需要地址和经纬度等信息,请前往手机设置-应用-$appName-权限-定位,开启定位权限")
                    .setTitle("提示").setTvOkName("设置").show(object : ZszmCustomDialog.OnConfirmListener{
                        // Opens this app's settings page but never calls callback; the permission
                        // is checked again only on the next call to this method.
                        override fun onConfirm() {
                            openSpecificPermissionSettings(activity)
                        }

                        override fun cancel() {
                            // Cancelling the settings prompt runs cancelBack and leaves the flag
                            // unchanged.
                            cancelBack()
                        }
                    })
            }else{
                // The explanation dialog comes first, so the system prompt appears only after the
                // user confirms.
                ZszmCustomDialog(activity).setTitle("申请定位权限").setContent("APP申请定位权限，用于获取照片水印所需要的经纬度和地址信息，带来更好的用户体验")
                    .show(object : ZszmCustomDialog.OnConfirmListener{
                        override fun onConfirm() {
                            // Confirm moves on to the system request; from this point only a grant
                            // leads to callback.
                            requestLocationPermission(activity,callback)
                        }

                        override fun cancel() {
                            // The flag stays false here, so the next call shows this dialog again
                            // rather than the settings prompt.
                            ZszmToastUtils.showToastCenter("APP定位权限未授权，照片水印无法添加地址和经纬度等信息", "DARK")
                            cancelBack()
                        }
                    })
            }
        }else{
            // Clears the flag when the permission was granted outside this flow, for example in
            // system settings, so a later revoke gets the normal request dialog again.
            SPUtils.getInstance().put(USER_LOCATION_PRIVACY, false)
            callback()
        }
    }

    fun hasRequiredLocationPermission(activity: Activity): Boolean {
        // Both fine and coarse must be granted, so a user who grants only approximate location
        // still fails this check.
        return LOCATION_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun openSpecificPermissionSettings(activity: Activity) {
        // If no activity can handle the settings intent, the exception is caught and the user
        // stays on the current screen.
        try {
            // ACTION_APPLICATION_DETAILS_SETTINGS with a package Uri opens the settings screen of
            // one app, where its permissions can be changed.
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // fromParts builds a package: Uri from this app's package name, which selects its own
            // details page.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        } catch (ex: Exception) {

        }
    }


    /**
     * 相机相关权限
     */
    //user_camera_privacy 用户不再提醒，拒绝相机权限
    const val USER_CAMERA_PRIVACY = "USER_CAMERA_PRIVACY"
    /**
     * 隐私-相机(拍摄)
     */
    private val CAMERAX_PERMISSIONS = arrayOf<String>(
        Manifest.permission.CAMERA
    )
    /**
     * NOTE: 申请所需相机模块权限
     */
    private fun requestCameraPermission(activity: Activity, callOkBack: () -> Unit, finallyBack: () -> Unit) {
        // create must come before show, because show acts on the dialog that create built for this
        // activity.
        MessageQXDialog.getInstance().create(activity).setMessage("APP申请相机权限，用于通过拍照制作水印照片，带来更好的用户体验")
        // Shows the same shared dialog that the location and audio requests use, this time with
        // the camera message, over the system prompt.
        MessageQXDialog.getInstance().show()
        // The all flag is not read, so any onGranted call runs callOkBack and then finallyBack.
        XXPermissions.with(activity).permission(CAMERAX_PERMISSIONS)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    MessageQXDialog.getInstance().dismiss()
                    SPUtils.getInstance().put(USER_CAMERA_PRIVACY, false)
                    callOkBack.invoke()
                    finallyBack.invoke()
                }

                // Denial skips callOkBack but still runs finallyBack. It sets the flag whatever
                // never says, so the next call shows the settings prompt.
                override fun onDenied(permissions: List<String>, never: Boolean) {
                    MessageQXDialog.getInstance().dismiss()
                    ZszmToastUtils.showToastCenter(
                        "APP相机权限未授权，无法通过拍照制作水印照片", "DARK")
                    SPUtils.getInstance().put(USER_CAMERA_PRIVACY, true)
                    finallyBack.invoke()
                }
            })
    }

    /**
     * finallyBack runs once on every path: grant, denial, cancel, or opening settings. callOkBack
     * runs only when the camera permission is held or granted, and always before finallyBack.
     */
    fun requestCameraPermissionPre(activity: Activity, callOkBack: () -> Unit, finallyBack: () -> Unit) {
        // Same branching as requestLocationPermissionPre, keyed on USER_CAMERA_PRIVACY.
        if (!hasRequiredCameraPermission(activity)) {
            // Set only by a denial in requestCameraPermission.
            if (SPUtils.getInstance().getBoolean(USER_CAMERA_PRIVACY)){
                val appName = activity.getString(R.string.app_name)
                ZszmCustomDialog(activity)
                    .setContent("APP相机权限未授权，无法通过拍照制作水印照片,请前往手机设置-应用-$appName-权限-相机,开启相机权限")
                    .setTitle("提示").setTvOkName("设置")
                    .show(object : ZszmCustomDialog.OnConfirmListener {
                        override fun onConfirm() {
                            openSpecificPermissionSettings(activity)
                            // This runs as soon as the settings screen is started, before the user
                            // can change anything there, so the permission may still be missing
                            // when it runs.
                            finallyBack.invoke()
                        }

                        override fun cancel() {
                            finallyBack.invoke()
                        }
                    })
            }else{
                ZszmCustomDialog(activity).setTitle("申请相机权限")
                    .setContent("APP申请相机权限，用于通过拍照制作水印照片，带来更好的用户体验")
                    .show(object : ZszmCustomDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // The same callOkBack and finallyBack are passed on, so the request
                            // decides which of them run.
                            requestCameraPermission(activity, callOkBack, finallyBack)
                        }

                        // Cancelling the explanation shows a toast and runs finallyBack only; the
                        // flag stays false, so the next call shows this dialog again.
                        override fun cancel() {
                            ZszmToastUtils.showToastCenter(
                                "APP相机权限未授权，无法通过拍照制作水印照片", "DARK"
                            )
                            finallyBack.invoke()
                        }
                    })
            }
        }else{
            // Clears the flag when the permission is already held, as the location flow does.
            SPUtils.getInstance().put(USER_CAMERA_PRIVACY, false)
            callOkBack.invoke()
            finallyBack.invoke()
        }
    }

    /**
     * Checks every entry of CAMERAX_PERMISSIONS, which holds only CAMERA.
     */
    fun hasRequiredCameraPermission(activity: Activity): Boolean {
        return CAMERAX_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }


    /**
     * 隐私-麦克风
     */
    private val AUDIO_PERMISSIONS = arrayOf<String>(
        Manifest.permission.RECORD_AUDIO,
    )
    /**
     * 申请麦克风相关权限
     */
    private fun requestAudioPermission(activity: Activity, callOkBack: () -> Unit) {
        // create rebuilds the shared dialog for this activity with the microphone message, and
        // then show displays it.
        MessageQXDialog.getInstance().create(activity).setMessage("APP申请麦克风权限，用于录制水印视频，带来更好的用户体验")
        MessageQXDialog.getInstance().show()
        XXPermissions.with(activity).permission(AUDIO_PERMISSIONS).request(object : OnPermissionCallback {
            // The all flag is ignored; any onGranted call clears the flag and runs callOkBack.
            override fun onGranted(permissions: List<String>, all: Boolean) {
                MessageQXDialog.getInstance().dismiss()
                SPUtils.getInstance().put(USER_AUDIO_PRIVACY, false)
                callOkBack.invoke()
            }

            // Sets the flag whatever never says, so the next requestAudioPermissionPre goes to the
            // settings prompt.
            override fun onDenied(permissions: List<String>, never: Boolean) {
                MessageQXDialog.getInstance().dismiss()
                ZszmToastUtils.showToastCenter("APP麦克风权限未授权，无法录制水印视频", "DARK")
                SPUtils.getInstance().put(USER_AUDIO_PRIVACY, true)
            }
        })
    }

    //user_audio_privacy 用于不再提醒，拒绝麦克风权限
    const val USER_AUDIO_PRIVACY = "USER_AUDIO_PRIVACY"
    /**
     * Unlike the location and camera flows, nothing is called back on cancel or denial. callOkBack
     * runs only when the microphone permission is held or has just been granted.
     */
    fun requestAudioPermissionPre(activity: Activity, callOkBack: () -> Unit) {
        // Same branching as the camera flow, keyed on USER_AUDIO_PRIVACY.
        if (!hasRequiredAudioPermission(activity)) {
            if (SPUtils.getInstance().getBoolean(USER_AUDIO_PRIVACY)) {
                val appName = activity.getString(R.string.app_name)
                ZszmCustomDialog(activity)
                    .setContent("APP麦克风权限未授权，无法制作水印视频,请前往手机设置-应用-$appName-权限-麦克风,开启麦克风权限")
                    .setTitle("提示").setTvOkName("设置")
                    .show(object : ZszmCustomDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // Only starts the settings screen; callOkBack does not run, even if
                            // the user grants the permission there.
                            openSpecificPermissionSettings(activity)
                        }

                        // Cancelling the settings prompt does nothing and leaves the stored flag
                        // as it is.
                        override fun cancel() {
                        }
                    })
            } else {
                ZszmCustomDialog(activity).setTitle("申请麦克风权限")
                    .setContent("APP申请麦克风权限，用于录制水印视频，带来更好的用户体验")
                    .show(object : ZszmCustomDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // callOkBack is handed on and runs only if the system request is
                            // granted.
                            requestAudioPermission(activity, callOkBack)
                        }

                        override fun cancel() {
                            // Cancel only shows the toast; the flag stays false, so the
                            // explanation dialog appears again on the next call.
                            ZszmToastUtils.showToastCenter(
                                "APP麦克风权限未授权，无法录制水印视频", "DARK"
                            )
                        }
                    })
            }
        }else{
            // Clears the flag so that a later revoke gets the explanation dialog rather than the
            // settings prompt.
            SPUtils.getInstance().put(USER_AUDIO_PRIVACY, false)
            callOkBack.invoke()
        }

    }

    /**
     * Same all-granted check over AUDIO_PERMISSIONS, which holds only RECORD_AUDIO.
     */
    fun hasRequiredAudioPermission(activity: Activity): Boolean {
        return AUDIO_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
