package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner used with a HintAdapter; selecting position getCount() shows the adapter's hint item.
 */
public class HintSpinner extends Spinner {

    public HintSpinner(Context context) {
        super(context);
    }

    public HintSpinner(Context context, int mode) {
        super(context, mode);
    }

    public HintSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HintSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    /**
     * As on a device, choosing the position already selected reports nothing. (Robolectric's
     * spinner reports every setSelection at once, and CodebookSpinner moving to its id-0 hint
     * row would then call itself without end.)
     */
    @Override
    public void setSelection(int position) {
        if (position != getSelectedItemPosition()) {
            super.setSelection(position);
        }
    }
}
