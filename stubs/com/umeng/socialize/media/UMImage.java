// Stand-in for Umeng's share image (com.umeng, not served): holds the image path and its thumb.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String path;
    public UMImage thumb;

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
