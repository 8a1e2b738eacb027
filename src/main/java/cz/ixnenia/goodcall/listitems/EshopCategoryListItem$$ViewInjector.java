/*
 * Binds the three views of an e-shop category row to the fields of its EshopCategoryListItem.
 * ButterKnife.inject runs inject with the row's root view as the source, and each id is looked up
 * and cast to the field's type. reset nulls the same fields.
 */
package cz.ixnenia.goodcall.listitems;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

/**
 * Injector class for {@link cz.ixnenia.goodcall.listitems.EshopCategoryListItem}.
 *
 * @see ButterKnife
 */
public class EshopCategoryListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.listitems.EshopCategoryListItem target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so each of the three fields is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.tV_list_item_name, "field 'tV_list_item_name'");
    target.tV_list_item_name = (TextViewBold) view;
    view = finder.findRequiredView(source, R.id.tV_list_item_description, "field 'tV_list_item_description'");
    target.tV_list_item_description = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.iV_list_item_icon, "field 'iV_list_item_icon'");
    target.iV_list_item_icon = (ImageView) view;
  }

  public static void reset(cz.ixnenia.goodcall.listitems.EshopCategoryListItem target) {
    target.tV_list_item_name = null;
    target.tV_list_item_description = null;
    target.iV_list_item_icon = null;
  }
}
