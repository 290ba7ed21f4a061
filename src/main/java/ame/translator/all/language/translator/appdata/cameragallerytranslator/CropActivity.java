package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import ame.translator.all.language.translator.R;
import ame.translator.all.language.translator.appdata.LandingActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.canhub.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image (LandingActivity.imageURI: the camera's file or the gallery's Uri) for
 * cropping. Done hands the cropped part to CameraGalleryTranslateActivity and closes this screen.
 */
public class CropActivity extends AppCompatActivity {

    /**
     * Longest side of the decoded image, so that a large photo fits in memory.
     */
    private static final int MAX_SIDE = 2048;

    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        loadImage(LandingActivity.imageURI);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when no image could be read; the tap is then ignored.
                Bitmap cropped = cropImageView.getCroppedImage(0, 0, CropImageView.RequestSizeOptions.NONE);
                if (cropped == null) {
                    return;
                }
                // A bitmap is too large for an Intent extra, so it is handed over in a static field.
                CameraGalleryTranslateActivity.croppedBitmap = cropped;
                startActivity(new Intent(CropActivity.this, CameraGalleryTranslateActivity.class));
                finish();
            }
        });
    }

    /**
     * Decodes the image scaled down by a power of two to at most MAX_SIDE, then hands it to the
     * cropper with its EXIF data, which turns a photo taken sideways upright.
     */
    private void loadImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                cropImageView.setImageBitmap(bitmap, new ExifInterface(in));
            }
        } catch (IOException | SecurityException e) {
            Log.e("CropActivity", "cannot read " + uri, e);
        }
    }
}
