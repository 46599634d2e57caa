/*
 * Copies an input stream into a file and returns a boolean instead of throwing. Each error is
 * logged through Timber and makes the result false.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

public final class FileUtils {
    public static final boolean copyInputStreamToFile(InputStream inputStream, File file) {
        Intrinsics.checkNotNullParameter(inputStream, "$this$copyInputStreamToFile");
        Intrinsics.checkNotNullParameter(file, "file");

        // The result stays false unless the input stream closes cleanly. A copy that finished but
        // whose input failed to close still reports failure.
        boolean result = false;
        OutputStream outputStream = null;
        boolean copied;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            // The loop ends on a read of 0 or -1. A 2500-byte stream is written in chunks of 1024,
            // 1024 and 452.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            copied = true;
        } catch (Exception e) {
            Timber.d("ERROR %s", e.toString());
            copied = false;
        }
        // The output stream is null only when opening the file threw. If closing fails, a finished
        // copy is reported as failed.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Timber.d("ERROR %s", e.toString());
                copied = false;
            }
        }
        // The input stream is always closed; a failure here also reports the copy as failed
        try {
            inputStream.close();
            result = copied;
        } catch (IOException e) {
            Timber.d("ERROR %s", e.toString());
        }
        return result;
    }
}
