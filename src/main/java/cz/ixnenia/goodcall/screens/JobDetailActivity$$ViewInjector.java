/*
 * Binds eight views of a JobDetailActivity to its fields by layout id and clears them again.
 * inject looks up each id through ButterKnife's finder using findRequiredView, so a missing id
 * fails the whole binding at once instead of leaving a null field. reset sets the same eight
 * fields back to null; the two methods must list the same fields to stay in step.
 */
package cz.ixnenia.goodcall.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class JobDetailActivity$$ViewInjector {
  /**
   * JobDetailActivity calls ButterKnife.inject(this) right after setContentView, so every id below
   * must already exist in the inflated layout; the finder searches source for them.
   */
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.JobDetailActivity target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // replaces it.
    View view;
    // The layout id rL_detail_title is bound to the field fL_detail_title. Each cast must match
    // the view type in the layout, or it throws ClassCastException.
    view = finder.findRequiredView(source, R.id.rL_detail_title, "field 'fL_detail_title'");
    target.fL_detail_title = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iV_detail_picture, "field 'iV_detail_picture'");
    target.iV_detail_picture = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tV_detail_description, "field 'tV_detail_description'");
    target.tV_detail_description = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_list_item_description, "field 'tV_list_item_description'");
    target.tV_list_item_description = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.bottom_menu_button_left, "field 'bottom_menu_button_left'");
    target.bottom_menu_button_left = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.fL_bottom_menu_middle, "field 'fL_bottom_menu_middle'");
    target.fL_bottom_menu_middle = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tV_bottom_menu_button_middle, "field 'tV_bottom_menu_button_middle'");
    target.tV_bottom_menu_button_middle = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_menu_button_right, "field 'bottom_menu_button_right'");
    target.bottom_menu_button_right = (LinearLayout) view;
  }

  /**
   * Drops the references so the bound views are no longer held by the activity's fields; any field
   * added to inject belongs here too.
   */
  public static void reset(cz.ixnenia.goodcall.screens.JobDetailActivity target) {
    target.fL_detail_title = null;
    target.iV_detail_picture = null;
    target.tV_detail_description = null;
    target.tV_list_item_description = null;
    target.bottom_menu_button_left = null;
    target.fL_bottom_menu_middle = null;
    target.tV_bottom_menu_button_middle = null;
    target.bottom_menu_button_right = null;
  }
}
