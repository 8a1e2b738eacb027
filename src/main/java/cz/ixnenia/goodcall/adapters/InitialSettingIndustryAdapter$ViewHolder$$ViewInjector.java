/*
 * Binds the text, icon and checkmark fields of InitialSettingIndustryAdapter.ViewHolder to views
 * found by id in a row, casting each view to its field's type. findRequiredView fails with the
 * quoted field description if an id is missing. reset sets all three fields to null so the holder
 * no longer refers to the row's views.
 */
package cz.ixnenia.goodcall.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class InitialSettingIndustryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InitialSettingIndustryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tV_list_view_setting_industry_item_text, "field 'text'");
    target.text = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.iV_list_view_setting_industry_item_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iV_list_view_setting_industry_item_checkmark, "field 'checkmark'");
    target.checkmark = (ImageView) view;
  }

  public static void reset(InitialSettingIndustryAdapter.ViewHolder target) {
    target.text = null;
    target.icon = null;
    target.checkmark = null;
  }
}
