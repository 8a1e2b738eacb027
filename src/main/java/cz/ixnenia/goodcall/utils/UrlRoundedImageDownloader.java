/*
 * Reuses UrlImageDownloader and overrides only postProcessMap, which passes the bitmap to
 * CircularBitmapWithBorder.cropImage together with a fixed color parsed from a hex string.
 */
package cz.ixnenia.goodcall.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

public class UrlRoundedImageDownloader extends UrlImageDownloader {

    public UrlRoundedImageDownloader(ImageView bmImage) {
        super(bmImage);
    }

    @Override
    protected Bitmap postProcessMap(Bitmap bmp) {
        return CircularBitmapWithBorder.cropImage(bmp, Color.parseColor("#ECF3EC"));
    }

}
