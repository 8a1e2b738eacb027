/*
 * Encodes a string's bytes, in the platform default charset, as single-line Base64 text.
 */
package cz.ixnenia.goodcall.utils;

import android.util.Base64;

public class Base64Encoder {
    
	/**
	 * @return encoded String
	 */
	public static String encode(String stringToEncode) {
	    return Base64.encodeToString(stringToEncode.getBytes(), Base64.NO_WRAP);
	}
}
