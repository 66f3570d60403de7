/*
 * Builds the app's picture folder from the FOLDER constant; MediaSaver passes the result when it
 * saves images.
 */
package com.bribevex.protectorysbhq.utils

import android.os.Build
import android.os.Environment
import java.io.File

object AssetPathUtil {
    private const val FOLDER = "WatermarkCamera"

    /**
     * The app's picture folder: an absolute path under the public Pictures dir before Q, and from
     * Q the MediaStore RELATIVE_PATH "Pictures/WatermarkCamera".
     */
    fun getBitmapFileDir(): String =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Only builds the path; no directory is created here.
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER).absolutePath
        } else {
            Environment.DIRECTORY_PICTURES + File.separator + FOLDER
        }
}
