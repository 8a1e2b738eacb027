/*
 * Binds the filter screen's views to its fields and clears them again. inject looks up each view
 * id through the Butter Knife finder in the given source and casts the result to the field's
 * widget type. reset sets the same fields back to null. Both methods cover the same fifteen
 * fields.
 */
package cz.ixnenia.goodcall.screens;

import android.view.View;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

// Generated code from Butter Knife. Do not modify!
public class FilterActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, so every view listed here has to
   * exist in the inflated layout. The quoted string names the field in that failure's message.
   * Each cast assumes the layout declares the matching widget class; otherwise a
   * ClassCastException is raised.
   */
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.FilterActivity target, Object source) {
    View view;
    // Lookups run in field order, so the first missing id stops the method and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.sp_picker_salary, "field 'sp_picker_salary'");
    target.sp_picker_salary = (cz.ixnenia.goodcall.views.CodebookSpinner) view;
    view = finder.findRequiredView(source, R.id.b_add_position, "field 'bAddPosition'");
    target.bAddPosition = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.b_add_industry, "field 'bAddIndustry'");
    target.bAddIndustry = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.b_add_place, "field 'bAddPlace'");
    target.bAddPlace = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.fL_positions, "field 'fLPositions'");
    target.fLPositions = (org.apmem.tools.layouts.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.fL_industries, "field 'fLIndustries'");
    target.fLIndustries = (org.apmem.tools.layouts.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.fL_places, "field 'fLPlaces'");
    target.fLPlaces = (org.apmem.tools.layouts.FlowLayout) view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.btn_save = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btn_reset'");
    target.btn_reset = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.lL_filter_push_item_instantly, "field 'lLFilterPushInstantly'");
    target.lLFilterPushInstantly = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lL_filter_push_item_weekly, "field 'lLFilterPushWeekly'");
    target.lLFilterPushWeekly = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lL_filter_push_item_dont_send, "field 'lLFilterPushDontSend'");
    target.lLFilterPushDontSend = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iV_filter_push_item_instantly_icon, "field 'iV_filter_push_item_instantly_icon'");
    target.iV_filter_push_item_instantly_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iV_filter_push_item_weekly_icon, "field 'iV_filter_push_item_weekly_icon'");
    target.iV_filter_push_item_weekly_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iV_filter_push_item_dont_send_icon, "field 'iV_filter_push_item_dontsend_icon'");
    target.iV_filter_push_item_dontsend_icon = (android.widget.ImageView) view;
  }

  /**
   * Drops every view reference so the activity no longer holds the views; the fields stay null
   * until inject runs again.
   */
  public static void reset(cz.ixnenia.goodcall.screens.FilterActivity target) {
    target.sp_picker_salary = null;
    target.bAddPosition = null;
    target.bAddIndustry = null;
    target.bAddPlace = null;
    target.fLPositions = null;
    target.fLIndustries = null;
    target.fLPlaces = null;
    target.btn_save = null;
    target.btn_reset = null;
    target.lLFilterPushInstantly = null;
    target.lLFilterPushWeekly = null;
    target.lLFilterPushDontSend = null;
    target.iV_filter_push_item_instantly_icon = null;
    target.iV_filter_push_item_weekly_icon = null;
    target.iV_filter_push_item_dontsend_icon = null;
  }
}
