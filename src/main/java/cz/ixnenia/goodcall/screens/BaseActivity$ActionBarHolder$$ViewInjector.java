/*
 * Binds the seven view fields of BaseActivity.ActionBarHolder to views looked up by id in a source
 * object, and later clears them. inject asks the finder for each required view. It casts three of
 * them to LinearLayout, ImageView and TextView and stores the other four as plain View. reset
 * nulls every field so the holder stops referencing the views.
 */
package cz.ixnenia.goodcall.screens;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class BaseActivity$ActionBarHolder$$ViewInjector
{
  /**
   * Each id must resolve in source. The description string names the field so the finder can
   * report which id is absent. The order of lookups does not matter because each field is
   * independent.
   */
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.BaseActivity.ActionBarHolder target, Object source)
  {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.ab_btn_back, "field 'ab_btn_back'");
    target.ab_btn_back = ((android.widget.LinearLayout)view);
    view = finder.findRequiredView(source, R.id.ab_img_back, "field 'ab_img_back'");
    target.ab_img_back = ((android.widget.ImageView)view);
    view = finder.findRequiredView(source, R.id.ab_title, "field 'ab_title'");
    target.ab_title = ((android.widget.TextView)view);
    view = finder.findRequiredView(source, R.id.ab_btn_search, "field 'ab_btn_search'");
    target.ab_btn_search = view;
    view = finder.findRequiredView(source, R.id.ab_btn_filter, "field 'ab_btn_filter'");
    target.ab_btn_filter = view;
    view = finder.findRequiredView(source, R.id.ab_btn_profile, "field 'ab_btn_profile'");
    target.ab_btn_profile = view;
    view = finder.findRequiredView(source, R.id.ab_btn_logout, "field 'ab_btn_logout'");
    target.ab_btn_logout = view;
  }

  /**
   * Clears the same seven fields that inject sets, so a reused holder cannot keep stale views.
   */
  public static void reset(cz.ixnenia.goodcall.screens.BaseActivity.ActionBarHolder target)
  {
    target.ab_btn_back = null;
    target.ab_img_back = null;
    target.ab_title = null;
    target.ab_btn_search = null;
    target.ab_btn_filter = null;
    target.ab_btn_profile = null;
    target.ab_btn_logout = null;
  }
}
