/*
 * Makes a round avatar. The source's centre square becomes a circle on a new, transparent ARGB
 * bitmap, ringed by a stroke of the given colour.
 */
package cz.ixnenia.goodcall.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircularBitmapWithBorder {

    /**
     * Crops the centre square of src to a circle and draws a thin border of borderColor around
     * it.
     */
    public static Bitmap cropImage(Bitmap src, int borderColor) {
        int size = Math.min(src.getWidth(), src.getHeight());
        // A fortieth of the side, but at least 1 px: a 200 px side gives 5 px, a 20 px side gives
        // 1 px.
        float borderWidth = Math.max(1f, size / 40f);
        float radius = size / 2f;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Centres the square on the longer side: a 300x200 source starts at x 50, y 0.
        Bitmap squared = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The image circle stops borderWidth short of the edge, leaving room for the ring.
        canvas.drawCircle(radius, radius, radius - borderWidth, imagePaint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        // A stroke straddles its path, so a radius half a width in lays the ring exactly between
        // the bitmap edge and the image's edge.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);

        return output;
    }
}
