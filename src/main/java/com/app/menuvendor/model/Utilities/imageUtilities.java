package com.app.menuvendor.model.Utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks an image from the camera or the gallery. A camera photo is written to one file in the
 * cache, which getPickImageResultUri then points to.
 */
public class imageUtilities {

    private static File captureFile(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "pick_image.jpeg");
    }

    /**
     * A chooser over every camera app (saving to the capture file) and every gallery app.
     */
    public static Intent getPickImageChooserIntent(Context context) throws IOException {
        List<Intent> intents = new ArrayList<>();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(capture, 0)) {
            Intent intent = new Intent(capture);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile(context)));
            intents.add(intent);
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        Intent chooser = Intent.createChooser(gallery, "اختر صورة");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[0]));
        return chooser;
    }

    /**
     * The picked image: the capture file when the camera answered, else the gallery's uri.
     */
    public static Uri getPickImageResultUri(Intent data, Activity activity) {
        boolean camera = data == null || data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction());
        return camera ? Uri.fromFile(captureFile(activity)) : data.getData();
    }

    /**
     * A picked bitmap that has no file of its own (a camera's thumbnail), written to a new file in
     * the cache so that it can be uploaded.
     */
    public static File saveBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = File.createTempFile("picked", ".jpeg", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The file behind a file uri or a media content uri; null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null)
            return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
