/*
 * Saves a JPEG, an MP4 and a bitmap through MediaSaver and MediaUtils into Robolectric's
 * MediaStore. It then reads each gallery row back and compares its name, folder, pending flag and
 * bytes with what went in. The inputs are made by running ffmpeg's lavfi test source into a
 * temporary folder, so ffmpeg must be on the path. Listing /proc/self/fd checks that no descriptor
 * on the saved bitmap stays open.
 */
package com.bribevex.protectorysbhq.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saves through Robolectric's MediaStore provider and reads the gallery back. */
@RunWith(RobolectricTestRunner.class)
public class MediaSaverTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

    private File ffmpeg(String name, String... source) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // cmd holds the five fixed arguments, then the source arguments from index 5, then the
        // output path last; two source arguments, for example, make an array of 8.
        String[] cmd = Arrays.copyOf(new String[] {"ffmpeg", "-v", "error", "-f", "lavfi"}, 5 + source.length + 1);
        System.arraycopy(source, 0, cmd, 5, source.length);
        cmd[cmd.length - 1] = f.getPath();
        // ffmpeg's errors go to the test output, and any exit code but 0 fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return f;
    }

    /** The gallery row as "name folder pending", then its stored bytes. */
    private String row(Uri uri) throws Exception {
        assertTrue("saved", uri != null);
        try (Cursor c = resolver.query(uri, new String[] {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.IS_PENDING}, null, null, null); InputStream in = resolver.openInputStream(uri)) {
            assertTrue(c.moveToFirst());
            // One string joins the row and its content, e.g. outImg1.jpg Pictures/WatermarkCamera
            // 0 and the base64 bytes, so a single equality checks both.
            return c.getString(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + Base64.getEncoder().encodeToString(in.readAllBytes());
        }
    }

    private static String base64(File f) throws Exception {
        return Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void savesImageVideoAndBitmapIntoTheGallery() throws Exception {
        File jpg = ffmpeg("in.jpg", "-i", "testsrc=size=320x240", "-frames:v", "1");
        File mp4 = ffmpeg("in.mp4", "-i", "testsrc=size=160x120:rate=10", "-t", "1", "-pix_fmt", "yuv420p");
        Uri image = MediaSaver.INSTANCE.saveImageFileToGallery(ApplicationProvider.getApplicationContext(), jpg.getPath(), "outImg1.jpg");
        assertEquals("outImg1.jpg Pictures/WatermarkCamera 0 " + base64(jpg), row(image));
        Uri video = MediaSaver.INSTANCE.saveVideoFileToGallery(ApplicationProvider.getApplicationContext(), mp4.getPath(), "IMG_1.mp4");
        assertEquals("IMG_1.mp4 Movies 0 " + base64(mp4), row(video));

        assertTrue(MediaUtils.saveBitmap(ApplicationProvider.getApplicationContext(), Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
        Uri png;
        // saveBitmap answers only true or false, so its row is found by MIME type; exactly one
        // image/png entry must exist.
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.MIME_TYPE + "=?", new String[] {"image/png"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            png = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
        // named by the time; PNG data begins with "\x89PNG" (base64 "iVBORw")
        String saved = row(png);
        assertTrue(saved, saved.matches("\\d{8}_\\d{6}\\.png Pictures/WatermarkCamera 0 iVBORw.*"));
        // and no descriptor is left open on the saved file
        String stamp = saved.substring(0, saved.indexOf('.'));
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Descriptors that are not symbolic links give an empty name, which never starts with
            // the fifteen-character stamp.
            String target = Files.isSymbolicLink(fd.toPath()) ? Files.readSymbolicLink(fd.toPath()).getFileName().toString() : "";
            assertFalse(target, target.startsWith(stamp));
        }
    }
}
