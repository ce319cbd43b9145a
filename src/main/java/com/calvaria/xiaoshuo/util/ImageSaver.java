/*
 * Takes the bitmap from an ImageView and writes it as a JPEG into the shared Pictures directory
 * under a time-stamped name. It then asks the media scanner to index the new file.
 */
package com.calvaria.xiaoshuo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saves the picture that an ImageView shows in the device's pictures. */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public void save(ImageView imageView) throws IOException {
        // The ImageView must show a BitmapDrawable; any other drawable fails this cast.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Naming each file by the current millisecond keeps repeated saves from overwriting one
        // another.
        File file = new File(dir, "xiaoshuo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 100. The stream is closed when this block ends, before the
            // scan, so the scanner sees the whole file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan makes the new file visible to gallery apps; no MIME types or completion
        // callback are passed.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }
}
