/*
 * Copies a finished photo or video file into the shared gallery through MediaStore. The two public
 * entry points differ only in collection, MIME type and target folder, and both return the new
 * content Uri or null.
 */
package com.bribevex.protectorysbhq.utils

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object MediaSaver {

    /**
     * Images go to the folder from AssetPathUtil and videos to the Movies directory; the folder is
     * written into the row only from Q on.
     */
    fun saveImageFileToGallery(context: Context, path: String, displayName: String): Uri? =
        save(context, path, displayName, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", AssetPathUtil.getBitmapFileDir())

    fun saveVideoFileToGallery(context: Context, path: String, displayName: String): Uri? =
        save(context, path, displayName, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES)

    /**
     * Copies the file into a new MediaStore row, pending (from Q) until the copy is written.
     * Returns the row's Uri, or null when the file is missing or the copy fails.
     */
    private fun save(context: Context, path: String, displayName: String, collection: Uri, mimeType: String, relativePath: String): Uri? {
        val file = File(path)
        // A missing path or a directory returns null before any row is created.
        if (!file.isFile) return null
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        // A failed insert also returns null, and nothing has been written at that point.
        val uri = resolver.insert(collection, values) ?: return null
        return try {
            // A null output stream makes the !! throw, and the catch below handles that like any
            // other copy failure.
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
            uri
        } catch (e: Exception) {
            // Removing the row keeps a half-written or empty entry out of the gallery.
            resolver.delete(uri, null, null)
            null
        }
    }
}
