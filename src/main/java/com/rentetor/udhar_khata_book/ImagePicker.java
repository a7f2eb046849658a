/*
 * Lets the user get a photo from an image-picking app or the camera and turns the result into a
 * Bitmap. getPickImageIntent builds one chooser and stores the camera's output URI in the static
 * catchImgUri. getImageFromResult, called later with the activity result, reads that URI when it
 * decides the camera was used. It decodes a downsampled image, then turns it upright using EXIF
 * data for camera shots or the MediaStore orientation column for picked images.
 */
package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImagePicker {

    private static final int DEFAULT_MIN_WIDTH_QUALITY = 400;// min pixels
    private static final String TAG = "ImagePicker";
    private static final String TEMP_IMAGE_NAME = "tempImage";
    public static Uri catchImgUri;

    /**
     * This field is public and static, so changing it affects every later getImageResized call.
     */
    public static int minWidthQuality = DEFAULT_MIN_WIDTH_QUALITY;


    /**
     * Each activity that can handle either the pick or the capture intent gets its own copy pinned
     * to its package. The last copy becomes the chooser's main target; that is a camera app if one
     * exists, and the rest are offered as initial intents. For example, with two gallery apps and
     * one camera app, the camera is the main target and both galleries are extras. With no
     * matching app, the method returns null.
     */
    public static Intent getPickImageIntent(Context context, Uri file) {
        catchImgUri = file;
        List<Intent> intents = new ArrayList<>();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        takePhotoIntent.putExtra("return-data", true);
        // EXTRA_OUTPUT makes the camera write the full-size image to file instead of returning
        // only a small preview.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);

        intents = addIntentsToList(context, intents, pickIntent);
        intents = addIntentsToList(context, intents, takePhotoIntent);

        if (intents.size() > 0) {
            Intent chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), "Image select");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
            return chooserIntent;
        } else {
            return null;
        }
    }

    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(packageName);

            list.add(targetIntent);
        }
        return list;
    }


    public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {

        File imageFile = getTempFile(context);


        if (resultCode == Activity.RESULT_OK) {

            // The camera branch is chosen when the intent or its data is null, or when the data
            // URI string contains the temp file's path; any other data URI is treated as a picked
            // image. The camera branch relies on catchImgUri having been set by getPickImageIntent
            // in the same process.
            boolean isCamera;
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null &&
                    !imageReturnedIntent.getData().toString().contains(imageFile.toString())) {
                isCamera = false;
            } else {
                isCamera = true;
            }
            Uri selectedImage;
            if (isCamera) {     /** CAMERA **/
                selectedImage =  catchImgUri;
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
            }


            Bitmap bitmap = getImageResized(context, selectedImage);

            // Rotation is read separately because BitmapFactory does not apply EXIF orientation
            // while decoding.
            int rotation = getRotation(context, selectedImage, isCamera);

            bitmap = rotate(bitmap, rotation);

            return bitmap;
        } else {
            return null;
        }
    }

    private static File getTempFile(Context context) {
        // Only this path is used, for the comparison in getImageFromResult. mkdirs creates the
        // cache directory, but no file is created here.
        File imageFile = new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
        imageFile.getParentFile().mkdirs();


        return imageFile;
    }

    /**
     * Opens the URI read-only, decodes it with the given inSampleSize, closes the descriptor and
     * returns the bitmap. The result is null when the data is not a decodable image.
     */
    private static Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize) {
        Bitmap actuallyUsableBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(theUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A URI that cannot be opened, such as a camera file never written, gives no image.
        if (fileDescriptor == null) {
            return null;
        }

        actuallyUsableBitmap = BitmapFactory.decodeFileDescriptor(
                fileDescriptor.getFileDescriptor(), null, options);
        try {
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return actuallyUsableBitmap;

    }


    /**
     * Tries the smallest decode first and stops once the width reaches minWidthQuality.
     * BitmapFactory rounds inSampleSize down to a power of two, so 5 acts as 4 and 3 acts as 2.
     * For example, a 1200 px wide image gives 300 px at 5, which is under 400, then 600 px at 3,
     * where it stops. If even sample size 1 is narrower, the full-size decode is returned. A file
     * that cannot be opened or decoded gives null.
     */
    public static Bitmap getImageResized(Context context, Uri selectedImage) {
        Bitmap bm;
        int[] sampleSizes = new int[]{5, 3, 2, 1};
        int i = 0;
        do {
            bm = decodeBitmap(context, selectedImage, sampleSizes[i]);
            i++;
        } while (bm != null && bm.getWidth() < minWidthQuality && i < sampleSizes.length);
        return bm;
    }

    private static int getRotation(Context context, Uri imageUri, boolean isCamera) {
        int rotation;
        if (isCamera) {
            rotation = getRotationFromCamera(context, imageUri);
        } else {
            rotation = getRotationFromGallery(context, imageUri);
        }
        return rotation;
    }

    /**
     * ExifInterface reads the image through the content resolver. Any exception, and any flipped
     * orientation, yields 0.
     */
    private static int getRotationFromCamera(Context context, Uri imageFile) {
        int rotate = 0;
        try {

            context.getContentResolver().notifyChange(imageFile, null);
            // requireNonNull turns a null stream into an exception, which the catch below maps to
            // a rotation of 0. The stream can be closed right after construction because
            // ExifInterface reads the metadata in its constructor.
            InputStream in = Objects.requireNonNull(context.getContentResolver().openInputStream(imageFile));
            ExifInterface exif = new ExifInterface(in);
            in.close();

            // A missing orientation tag defaults to NORMAL, which matches no case and leaves the
            // rotation at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    public static int getRotationFromGallery(Context context, Uri imageUri) {
        int result = 0;
        String[] columns = {MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(imageUri, columns, null, null, null);
            // No cursor or no rows gives 0, and the finally block still closes any cursor. If the
            // column is absent, getColumnIndex returns -1, getInt throws, and the catch leaves
            // result at 0.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }

            int orientationColumnIndex = cursor.getColumnIndex(columns[0]);
            result = cursor.getInt(orientationColumnIndex);
        } catch (Exception e) {
            //Do nothing
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    private static Bitmap rotate(Bitmap bitmap, int rotation) {
        // Rotates about the origin, and createBitmap fits the rotated bounds. For example, a 400
        // by 300 bitmap turned 90 degrees comes back 300 by 400. Filtering is on, and the source
        // bitmap is neither recycled nor modified.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
