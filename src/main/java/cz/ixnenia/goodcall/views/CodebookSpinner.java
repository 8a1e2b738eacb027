/*
 * Spinner that accepts only a CodebookDataAdapter and listens to its own selections. Choosing the
 * row whose id is 0 is treated as choosing nothing, which moves the selection to position
 * getCount().
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import cz.ixnenia.goodcall.adapters.CodebookDataAdapter;

public class CodebookSpinner extends HintSpinner implements AdapterView.OnItemSelectedListener {

    public CodebookSpinner(Context context) {
        super(context);
    }

    public CodebookSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CodebookSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodebookSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CodebookSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    /**
     * Any other adapter type is rejected with IllegalArgumentException before anything is set. The
     * spinner registers itself as its only selection listener, so a listener set later from
     * outside replaces this behavior.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (!(adapter instanceof CodebookDataAdapter)) {
            throw new IllegalArgumentException("Adapter must be instance of CodebookDataAdapter class!");
        }

        setOnItemSelectedListener();

        super.setAdapter(adapter);
    }

    private void setOnItemSelectedListener() {
        setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: an item whose adapter id is 0 is redirected through onNothingSelected, while
        // any other id stays selected.
        if (id == 0) {
            onNothingSelected(parent);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        setSelection(getCount());
    }

}
