/*
 * Lets an Activity obtain a cropped image from the gallery or the camera, delivered as a file Uri.
 * pickImage or takePhoto stores the callback and output size, then starts an external activity;
 * the host Activity must forward its onActivityResult here. A gallery or camera result starts a
 * crop with the stored size, and the crop result hands cropUri to the callback. Every pick reuses
 * the same two files in the avatar_temp cache directory, so each new image overwrites the previous
 * one.
 */
package com.obvolin.xuerenmusic.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;
import com.obvolin.xuerenmusic.util.DiskCacheHelper;
import com.obvolin.xuerenmusic.util.LogHelper;

import java.io.File;

public class ImagePicker {
    /**
     * The gallery branch fires only for results arriving with this request code, so it has to be
     * the code Crop.pickImage requests with.
     */
    private final int GALLERY_REQUEST_CODE = 9162;
    private final int CAMERA_REQUEST_CODE = 2;
    private final Activity activity;
    private ImageUriCallback callback;
    private int outputWidth;
    private int outputHeight;

    private Uri photoUri;
    private Uri cropUri;
    private String photoPath;

    public ImagePicker(Activity activity) {
        this.activity = activity;
        prepareTempFiles();

    }

    /**
     * Runs once, from the constructor; 1.jpg receives the camera output and 2.jpg the crop output.
     */
    private void prepareTempFiles() {
        File scrapDir = DiskCacheHelper.getCacheDir(activity, "avatar_temp");
        scrapDir.mkdirs();

        photoPath = "file://" + scrapDir.getAbsolutePath() + File.separator + "1.jpg";
        photoUri = Uri.parse(photoPath);
        String cropPath = "file://" + scrapDir.getAbsolutePath() + File.separator + "2.jpg";
        LogHelper.logMessage("pick", cropPath);
        cropUri = Uri.parse(cropPath);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled or failed results are ignored, so the callback is not called for them.
        if (resultCode == Activity.RESULT_OK) {
            Uri srcUri = null;
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    srcUri = photoUri;
                    // withAspect uses the requested width and height as the ratio, e.g. 200 by 200
                    // gives a square crop, and withMaxSize caps the output at that size.
                    Crop.of(srcUri, cropUri).withAspect(outputWidth, outputHeight).withMaxSize(outputWidth, outputHeight).start(activity);
                    break;
                case GALLERY_REQUEST_CODE:
                    // The gallery returns the chosen image's Uri in the result Intent instead of
                    // writing to photoUri.
                    srcUri = data.getData();
                    Crop.of(srcUri, cropUri).withAspect(outputWidth, outputHeight).withMaxSize(outputWidth, outputHeight).start(activity);
                    break;
                case 6709: // crop finished
                    // Uses the callback stored by the latest pickImage or takePhoto call.
                    callback.onImageUri(cropUri);
                    break;
            }
        }
    }

    public void pickImage(int width, int height, ImageUriCallback callback) {
        this.callback = callback;
        this.outputWidth = width;
        this.outputHeight = height;
        Crop.pickImage(activity);
    }

    public void takePhoto(int width, int height, ImageUriCallback callback) {
        this.callback = callback;
        this.outputWidth = width;
        this.outputHeight = height;
        // take a photo
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes its full image to photoUri instead of returning a
        // thumbnail in the result.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        activity.startActivityForResult(intentCamera, CAMERA_REQUEST_CODE);
    }
}
