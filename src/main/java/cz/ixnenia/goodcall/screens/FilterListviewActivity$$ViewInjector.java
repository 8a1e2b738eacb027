/*
 * Binds the list view lV_filter_available_items to FilterListviewActivity.lVItems through
 * ButterKnife's Finder, which fails when the view is required but absent; reset sets the field
 * back to null.
 */
package cz.ixnenia.goodcall.screens;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class FilterListviewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.FilterListviewActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lV_filter_available_items, "field 'lVItems'");
        target.lVItems = (ListView) view;
    }

    public static void reset(cz.ixnenia.goodcall.screens.FilterListviewActivity target) {

        target.lVItems = null;

    }
}
