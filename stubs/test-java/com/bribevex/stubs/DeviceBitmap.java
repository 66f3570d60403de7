package com.bribevex.stubs;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Stand-in for the phone's renderer: Robolectric's legacy graphics draw no pixels and write no
 * image file, so compress writes a real PNG/JPEG of the bitmap's size. Where nothing was drawn it
 * shows a plain half-dark box in the bitmap's place.
 */
@Implements(Bitmap.class)
public class DeviceBitmap extends ShadowLegacyBitmap {
    @RealObject private Bitmap bitmap;

    @Implementation
    @Override
    protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        boolean drawn = false;
        try {
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        } catch (NullPointerException noPixels) {
            // a transformed legacy bitmap keeps no pixels at all
        }
        for (int p : pixels) drawn |= p != 0;
        boolean png = format == Bitmap.CompressFormat.PNG;
        BufferedImage image = new BufferedImage(w, h, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < pixels.length; i++) image.setRGB(i % w, i / w, drawn ? pixels[i] : 0x80000000);
        try {
            // Any format but PNG is written as JPEG and quality is ignored, unlike Android, which
            // writes WEBP as WebP and applies quality.
            return ImageIO.write(image, png ? "png" : "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
