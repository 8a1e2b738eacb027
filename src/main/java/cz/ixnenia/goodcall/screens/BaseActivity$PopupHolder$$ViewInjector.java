/*
 * Binds the four view fields of BaseActivity.PopupHolder to views found by id in a source object,
 * and clears them again. inject fetches each required view and casts it to RelativeLayout,
 * ImageView or TextView. reset sets all four fields back to null.
 */
package cz.ixnenia.goodcall.screens;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class BaseActivity$PopupHolder$$ViewInjector
{
  /**
   * In BaseActivity the source is the inflated overlay_popup layout, so all four ids must exist in
   * that layout.
   */
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.BaseActivity.PopupHolder target, Object source)
  {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.rL_popup, "field 'rL_popup'");
    target.rL_popup = ((android.widget.RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.iV_popup_close, "field 'iV_popup_close'");
    target.iV_popup_close = ((android.widget.ImageView)view);
    view = finder.findRequiredView(source, R.id.tV_popup_title, "field 'tV_popup_title'");
    target.tV_popup_title = ((android.widget.TextView)view);
    view = finder.findRequiredView(source, R.id.tV_popup_text, "field 'tV_popup_text'");
    target.tV_popup_text = ((android.widget.TextView)view);
  }

  /**
   * Mirrors inject field for field, leaving the holder with no view references.
   */
  public static void reset(cz.ixnenia.goodcall.screens.BaseActivity.PopupHolder target)
  {
    target.rL_popup = null;
    target.iV_popup_close = null;
    target.tV_popup_title = null;
    target.tV_popup_text = null;
  }
}
