/*
 * Binds Hint's three annotated fields. inject looks up each view by id in source and stores it on
 * the target, failing if one is absent; reset sets all three back to null.
 */
package cz.ixnenia.goodcall.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class Hint$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.views.Hint target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hint_triangle_top, "field 'hint_triangle_top'");
        target.hint_triangle_top = view;
        view = finder.findRequiredView(source, R.id.hint_triangle_bottom, "field 'hint_triangle_bottom'");
        target.hint_triangle_bottom = view;
        view = finder.findRequiredView(source, R.id.hint_text, "field 'hint_text'");
        // Only hint_text is cast; the two triangles stay plain Views.
        target.hint_text = (TextView) view;
    }

    public static void reset(cz.ixnenia.goodcall.views.Hint target) {
        target.hint_triangle_top = null;
        target.hint_triangle_bottom = null;
        target.hint_text = null;
    }
}
