/*
 * Stand-in for the umeng share SDK (com.umeng.socialize.media.UMImage): an image to share, with
 * how it is to be compressed. Nothing is shared here (see ShareAction), so the bitmap is not kept.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public Bitmap.CompressFormat compressFormat;
    public CompressStyle compressStyle;

    public UMImage(Context context, Bitmap bitmap) {
    }
}
