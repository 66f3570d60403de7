/*
 * Saves a Bitmap as a PNG into the device gallery, choosing a path by API level. Below Android 10
 * it writes a file directly and broadcasts a media-scan request; from Android 10 on it inserts a
 * pending MediaStore entry, streams the bytes into it, then publishes it. Both paths name the file
 * from DateTimeUtils.getCurrentTimeFile and take the folder from AssetPathUtil.
 */
package com.bribevex.protectorysbhq.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaUtils {

    /**
     * A null bitmap returns false before any storage is touched; otherwise the result is whatever
     * the chosen save path reports.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageToGallery(context, bitmap);
        } else {
            return saveImageToGalleryQ(context, bitmap);
        }
    }

    private static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = AssetPathUtil.INSTANCE.getBitmapFileDir();

        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level; if it fails, opening the stream below
            // throws and the method returns false.
            appDir.mkdir();
        }
        String fileName = DateTimeUtils.getCurrentTimeFile() + ".png";
        // Two saves within the same second get the same name, and the second overwrites the first.
        File file = new File(appDir, fileName);
        boolean isSuccess = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            //通过io流的方式来压缩保存图片
            isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }


    private static boolean saveImageToGalleryQ(Context context, Bitmap bmp) {
        long dateTaken = System.currentTimeMillis();
        String fileName = DateTimeUtils.getCurrentTimeFile() + ".png";

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.RELATIVE_PATH, AssetPathUtil.INSTANCE.getBitmapFileDir());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTaken / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateTaken / 1000);
        // Gives the pending entry an expiry one day out: taken at t ms, it expires at (t +
        // 86400000) / 1000 seconds.
        values.put(MediaStore.Images.Media.DATE_EXPIRES, (dateTaken + DateUtils.DAY_IN_MILLIS) / 1000);
        // A pending entry stays hidden from other apps while its bytes are still being written.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean isSuccess = false;
        try (OutputStream outputStream = resolver.openOutputStream(uri)) {
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                // Removes the entry created by insert so that no pending row is left behind when
                // compression fails.
                resolver.delete(uri, null, null);
                return false;
            }
            // Clearing first makes the update send only these two columns, publishing the image
            // and removing its expiry.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            // delete with a Bundle argument exists only from API 30, so this cleanup runs only on
            // Android 11 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                resolver.delete(uri, null);
            }
        }
        return isSuccess;
    }

}
