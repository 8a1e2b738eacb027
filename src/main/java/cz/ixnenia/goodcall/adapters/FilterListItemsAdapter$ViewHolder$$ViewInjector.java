/*
 * Binds the icon and caption fields of FilterListItemsAdapter.ViewHolder to views found by id in a
 * row, casting each view to its field's type. findRequiredView fails with the quoted field
 * description if an id is missing. reset sets both fields to null so the holder drops its view
 * references.
 */
package cz.ixnenia.goodcall.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class FilterListItemsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FilterListItemsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iV_filter_item_icon, "field 'iVIcon'");
    target.iVIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tV_filter_item_text, "field 'tVCaption'");
    target.tVCaption = (TextViewRegular) view;
  }

  public static void reset(FilterListItemsAdapter.ViewHolder target) {
    target.iVIcon = null;
    target.tVCaption = null;
  }
}
