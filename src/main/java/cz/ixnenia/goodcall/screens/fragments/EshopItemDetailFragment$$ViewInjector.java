/*
 * Binds the views of the detail screen: the title row, the picture, the short and long description
 * texts and the bottom middle frame used as the buy button. The base binder sets swipeLayout
 * first. Each of these views is required, so a layout missing any of them fails during binding,
 * naming the field. Reset nulls the base field first, then all five.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class EshopItemDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.EshopItemDetailFragment target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.rL_detail_title, "field 'rL_detail_title'");
    target.rL_detail_title = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.iV_detail_picture, "field 'iV_detail_picture'");
    target.iV_detail_picture = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.tV_detail_description, "field 'tV_detail_description'");
    target.tV_detail_description = (cz.ixnenia.goodcall.views.TextViewRegular) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.tV_list_item_description, "field 'tV_list_item_description'");
    target.tV_list_item_description = (cz.ixnenia.goodcall.views.TextViewRegular) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.fL_bottom_menu_middle, "field 'fL_bottom_menu_middle'");
    target.fL_bottom_menu_middle = (android.widget.FrameLayout) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.EshopItemDetailFragment target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);

    target.rL_detail_title = null;
    target.iV_detail_picture = null;
    target.tV_detail_description = null;
    target.tV_list_item_description = null;
    target.fL_bottom_menu_middle = null;
  }
}
