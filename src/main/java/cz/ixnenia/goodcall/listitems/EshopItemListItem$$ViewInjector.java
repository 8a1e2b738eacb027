/*
 * Binds the nine views of an e-shop item row to the fields of EshopItemListItem: color bar, texts,
 * icon, availability views and loading overlay. inject casts each found view to its field type,
 * except the color bar, which stays a plain View; reset sets all nine back to null.
 */
package cz.ixnenia.goodcall.listitems;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

/**
 * Injector class for {@link cz.ixnenia.goodcall.listitems.EshopItemListItem}.
 *
 * @see ButterKnife
 */
public class EshopItemListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.listitems.EshopItemListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vV_list_item_color_bar, "field 'vV_list_item_color_bar'");
    target.vV_list_item_color_bar = view;
    view = finder.findRequiredView(source, R.id.tV_list_item_name, "field 'tV_list_item_name'");
    target.tV_list_item_name = (TextViewBold) view;
    view = finder.findRequiredView(source, R.id.tV_list_item_description, "field 'tV_list_item_description'");
    target.tV_list_item_description = (TextViewRegular) view;
    // The icon field is filled from the iV_achivement_picture id, so the layout must contain that
    // id rather than one named after the field; the quoted description is what appears in the
    // failure if it is missing.
    view = finder.findRequiredView(source, R.id.iV_achivement_picture, "field 'iV_list_item_icon'");
    target.iV_list_item_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tV_credits, "field 'tV_credits'");
    target.tV_credits = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_buyed, "field 'tV_buyed'");
    target.tV_buyed = (TextViewBold) view;
    view = finder.findRequiredView(source, R.id.iV_available, "field 'iV_available'");
    target.iV_available = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tV_available, "field 'tV_available'");
    target.tV_available = (TextViewRegular) view;
    // rL_loading is required as well, so showLoading and hideLoading can use it without a null
    // check.
    view = finder.findRequiredView(source, R.id.rL_loading, "field 'rL_loading'");
    target.rL_loading = (RelativeLayout) view;
  }

  public static void reset(cz.ixnenia.goodcall.listitems.EshopItemListItem target) {
    target.vV_list_item_color_bar = null;
    target.tV_list_item_name = null;
    target.tV_list_item_description = null;
    target.iV_list_item_icon = null;
    target.tV_credits = null;
    target.tV_buyed = null;
    target.iV_available = null;
    target.tV_available = null;
    target.rL_loading = null;
  }
}
