/*
 * Stand-in for com.google.android.gms.vision.text (Mobile Vision text recognition). Its engine
 * lives in Google Play services, which this host lacks; this one writes the frame's bitmap to a
 * PNG file and reads it with Debian's tesseract OCR (`tesseract <png> stdout`), giving one
 * TextBlock per paragraph (text between blank lines) that tesseract prints.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {

    private static final String TAG = "TextRecognizer";
    private static final String ENGINE = "tesseract";

    private final File workDir;

    private TextRecognizer(File workDir) {
        this.workDir = workDir;
    }

    /** True when the OCR program can be found on the PATH. */
    public boolean isOperational() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, ENGINE).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** Recognises the text of the frame's bitmap; no text, or a failure, gives an empty array. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap == null) {
            return blocks;
        }
        File png = null;
        try {
            png = File.createTempFile("ocr", ".png", workDir);
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder(ENGINE, png.getAbsolutePath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String text;
            try (InputStream in = process.getInputStream()) {
                text = readAll(in);
            }
            if (process.waitFor() != 0) {
                return blocks;
            }
            for (String paragraph : text.split("\\n\\s*\\n")) {
                String value = paragraph.trim();
                if (!value.isEmpty()) {
                    blocks.append(blocks.size(), new TextBlock(value));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "text recognition failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (png != null) {
                png.delete();
            }
        }
        return blocks;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TextRecognizer build() {
            return new TextRecognizer(context.getCacheDir());
        }
    }
}
