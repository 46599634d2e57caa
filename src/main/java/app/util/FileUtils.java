package app.util;

import j.e0.c.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    public static final boolean copyInputStreamToFile(InputStream inputStream, File file) {
        h_2.e(inputStream, "$this$copyInputStreamToFile");
        h_2.e(file, "file");

        boolean result = false;
        OutputStream outputStream = null;
        boolean copied;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            copied = true;
        } catch (Exception e) {
            o.a.a.a("ERROR %s", e.toString());
            copied = false;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                o.a.a.a("ERROR %s", e.toString());
                copied = false;
            }
        }
        // The input stream is always closed; a failure here also reports the copy as failed
        try {
            inputStream.close();
            result = copied;
        } catch (IOException e) {
            o.a.a.a("ERROR %s", e.toString());
        }
        return result;
    }
}
