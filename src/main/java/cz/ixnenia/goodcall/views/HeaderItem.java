/*
 * Builds or reuses a list header TextView that shows either a formatted result count or a fixed
 * suggestions title, each with its own triangle icon and padding.
 */
package cz.ixnenia.goodcall.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.ixnenia.goodcall.R;

public class HeaderItem {

    public static final int TYPE_RESULTS = 1;
    public static final int TYPE_SUGGESTED = 2;

    /**
     * A given convertView is reused, so the root of header_layout must be a TextView for the cast
     * to work. Any type other than TYPE_RESULTS takes the suggestions branch, not only
     * TYPE_SUGGESTED.
     */
    public static View getView(Context context, View convertView, ViewGroup parent, int type, int count) {
        if (convertView == null) {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.header_layout, parent, false);
        }

        TextView textView = (TextView) convertView;

        int padd_w = textView.getResources().getDimensionPixelSize(R.dimen.header_padding_horizontal);
        int padd_h = textView.getResources().getDimensionPixelSize(R.dimen.header_padding_vertical);

        if (type == TYPE_RESULTS) {
            // number of search results
            textView.setText(context.getString(R.string.found_results, new Integer(count)));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_full, 0, 0, 0);
            textView.setPadding(padd_w, padd_h, padd_w, 0);
        } else {
            // Found suggested interests
            textView.setText(R.string.found_suggested);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_empty, 0, 0, 0);
            textView.setPadding(padd_w, 0, padd_w, 0);
        }

        return convertView;
    }

}
