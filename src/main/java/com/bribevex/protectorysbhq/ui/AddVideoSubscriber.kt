/*
 * Handles an ffmpeg job that writes a watermarked video to outFile, and drives the activity's
 * progress dialog. Every outcome deletes the input and watermark files. Progress moves the
 * activity's progressBar. Success copies outFile into the gallery as IMG_<timeStamp>.mp4, then
 * dismisses the dialog with a success toast; error and cancel both go through showFailure.
 */
package com.bribevex.protectorysbhq.ui

import android.util.Log
import android.widget.Toast
import com.bribevex.protectorysbhq.utils.MediaSaver
import com.example.tools.ffmpeg.RxToolsSubscriber
import java.io.File

class AddVideoSubscriber(
    private val activity: CustomCameraActivity,
    private val inImgfile: String,
    private val watermarkFilePath: String,
    private val outFile: String,
    private val timeStamp: String
) : RxToolsSubscriber() {
    
    override fun onError(errorMessage: String) {
        Log.e(activity.TAG, "onError: $errorMessage")
        File(inImgfile).delete()
        File(watermarkFilePath).delete()
        showFailure()
    }

    override fun onFinish() {
        Log.e(activity.TAG, "onFinish: ")
        
        File(inImgfile).delete()
        File(watermarkFilePath).delete()
        MediaSaver.saveVideoFileToGallery(activity, outFile, "IMG_$timeStamp.mp4")
        // Dialog and toast calls are posted with runOnUiThread instead of running on the
        // callback's own thread.
        activity.runOnUiThread {
            activity.alertDialog?.dismiss()
            Toast.makeText(activity, "视频保存成功，请在相册或文件中查看", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onProgress(progress: Int, progressTime: Long) {
        Log.e(activity.TAG, "onProgress: $progress")
        activity.runOnUiThread {
            // progressBar is nullable, so an update that arrives while it is null is dropped.
            activity.progressBar?.progress = progress
        }
    }

    override fun onCancel() {
        Log.e(activity.TAG, "onCancel: ")
        
        File(inImgfile).delete()
        File(watermarkFilePath).delete()
        showFailure()
    }

    /** A failed or cancelled job closes the progress dialog and says so. */
    private fun showFailure() = activity.runOnUiThread {
        activity.alertDialog?.dismiss()
        Toast.makeText(activity, "视频保存失败", Toast.LENGTH_SHORT).show()
    }
}
