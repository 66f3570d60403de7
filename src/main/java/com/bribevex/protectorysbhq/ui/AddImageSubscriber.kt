/*
 * Handles the result of an ffmpeg image job, run through RxToolsSubscriber, that writes its output
 * to outPath. On error or cancel it deletes the temporary watermark file, and also the input image
 * when isDeleteSource is set. On success it either passes outPath to the activity's share flow, or
 * deletes the same files, copies the result into the gallery and posts a toast on the UI thread.
 */
package com.bribevex.protectorysbhq.ui

import android.util.Log
import android.widget.Toast
import com.bribevex.protectorysbhq.utils.DateTimeUtils
import com.bribevex.protectorysbhq.utils.MediaSaver
import com.example.tools.ffmpeg.RxToolsSubscriber
import java.io.File

class AddImageSubscriber(
    private val activity: CustomCameraActivity,
    private val isDeleteSource: Boolean,
    private val inImgfile: String,
    private val watermarkFilePath: String,
    private val outPath: String
) : RxToolsSubscriber() {
    
    override fun onError(errorMessage: String) {
        Log.e(activity.TAG, "onError: $errorMessage")
        if (isDeleteSource) {
            File(inImgfile).delete()
        }
        File(watermarkFilePath).delete()
    }

    override fun onFinish() {
        Log.e(activity.TAG, "onFinish: ")
        
        // The share branch skips deleting files and copying to the gallery, so the input and
        // watermark files stay on disk here.
        if (activity.isShare) {
            activity.shareFile(activity, outPath)
        } else {
            if (isDeleteSource) {
                File(inImgfile).delete()
            }
            File(watermarkFilePath).delete()
            MediaSaver.saveImageFileToGallery(activity, outPath, "outImg${DateTimeUtils.getCurrentTimeFile()}.jpg")
            
            activity.runOnUiThread {
                Toast.makeText(activity, "照片保存成功，请在相册或文件中查看", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onProgress(progress: Int, progressTime: Long) {
        Log.e(activity.TAG, "onProgress: $progress")
    }

    override fun onCancel() {
        Log.e(activity.TAG, "onCancel: ")
        
        if (isDeleteSource) {
            File(inImgfile).delete()
        }
        File(watermarkFilePath).delete()
    }
}
