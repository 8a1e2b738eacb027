/*
 * A TextView that sets the handwritten typeface from Font in each of its constructors.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cz.ixnenia.goodcall.utils.Font;

public class TextViewHandwritten extends TextView {
	public TextViewHandwritten(Context context) {
		super(context);
		setCustomTypeface(context);
	}
	public TextViewHandwritten(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomTypeface(context);
	}
	public TextViewHandwritten(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCustomTypeface(context);
	}

	private void setCustomTypeface(Context context) {
		// Layout previews run in edit mode, so Font is not used there and the default typeface
		// still shows.
		if (!isInEditMode()) {
			setTypeface(Font.getHandwrittenFont(context));
		}
	}
}
