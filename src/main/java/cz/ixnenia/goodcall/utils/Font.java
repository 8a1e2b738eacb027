package cz.ixnenia.goodcall.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A few utility methods for getting the right font.
 */
public class Font {

	public static Typeface fontRegular;
	public static Typeface fontBold;
	public static Typeface fontHandwritten;


	/**
	 * @return regular font for the whole application
	 */

	public static Typeface getFontRegular(Context context) {
		if (fontRegular == null) {
			// font for the whole app
			fontRegular = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Regular.ttf");
		}
		return fontRegular;
	}
    
	/**
	 * @return semibold font
	 */
	public static Typeface getFontBold(Context context) {
		if (fontBold == null) {
			fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro-Semibold.ttf");
		}
		return fontBold;
	}

	/**
	 * Loads a font without caching it.
	 * @param ttfFontFilename file name of ttf font located in 'assets/fonts' folder
	 * @return freshly loaded font
	 */
	public static Typeface getFontWithoutCaching(Context context, String ttfFontFilename) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/" + ttfFontFilename);
	}

    /**
     * Removes all strong refs to cached fonts, so they can be potentially released by GC
     */
    public static void recycle() {
    	fontRegular = null;
    	fontBold = null;
    	fontHandwritten = null;
    }

	public static Typeface getHandwrittenFont(Context context) {
		if (fontHandwritten == null) {
			fontHandwritten = Typeface.createFromAsset(context.getAssets(), "fonts/KalamRegular.ttf");
		}
		return fontHandwritten;
	}
}
