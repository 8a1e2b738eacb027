/*
 * Binds the view fields of InitialSettingsPositionFragment to views in an inflated layout, and
 * later clears them. inject looks up each of 37 ids through ButterKnife's Finder, casts each
 * result to the field's declared type and stores it on the target. reset sets the same 37 fields
 * back to null. The fragment's click handling and styling read these fields, so inject must finish
 * before any of that code runs, and nothing may touch the fields after reset.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.view.View;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

	/**
	 * ButterKnife finds this class by the target's class name plus the $$ViewInjector suffix, so
	 * the name must stay in step with the fragment. It writes the fragment's package-private
	 * fields directly, which is why it sits in the same package.
	 */
	public class InitialSettingsPositionFragment$$ViewInjector {
	/**
	 * source is the root view handed to ButterKnife.inject. Every lookup is required: if an id is
	 * absent from that view, findRequiredView throws with the quoted field description in its
	 * message, and injection stops there, leaving the later fields null.
	 */
	public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsPositionFragment target, Object source) {
		// One scratch variable is reused for every lookup. Each result is written to its field at
		// once, so the variable is never read again.
		View view;
		// Each tile takes four lookups in the same order: container, checkmark, icon and caption.
		// Each cast must match the element type declared in the layout, or it throws
		// ClassCastException.
		view = finder.findRequiredView(source, R.id.lL_select_position_administrative, "field 'lL_administrative'");
		target.lL_administrative = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_administrative_check, "field 'iV_administrative_checkmark'");
		target.iV_administrative_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_administrative_icon, "field 'iV_administrative_icon'");
		target.iV_administrative_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_administrative_caption, "field 'tV_administrative_caption'");
		// Captions are cast to the app's TextViewRegular, so the layout must declare that class
		// for these ids, not a plain TextView.
		target.tV_administrative_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_finance, "field 'lL_finance'");
		target.lL_finance = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_finance_check, "field 'iV_finance_checkmark'");
		target.iV_finance_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_finance_icon, "field 'iV_finance_icon'");
		target.iV_finance_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_finance_caption, "field 'tV_finance_caption'");
		target.tV_finance_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_sales, "field 'lL_sales'");
		target.lL_sales = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_sales_check, "field 'iV_sales_checkmark'");
		target.iV_sales_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_sales_icon, "field 'iV_sales_icon'");
		target.iV_sales_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_sales_caption, "field 'tV_sales_caption'");
		target.tV_sales_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_marketing, "field 'lL_marketing'");
		target.lL_marketing = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_marketing_check, "field 'iV_marketing_checkmark'");
		target.iV_marketing_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_marketing_icon, "field 'iV_marketing_icon'");
		target.iV_marketing_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_marketing_caption, "field 'tV_marketing_caption'");
		target.tV_marketing_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		// The container id here spells out production_logistics, while the tile's other three ids
		// use prod_log. Both spellings must match the layout.
		view = finder.findRequiredView(source, R.id.lL_select_position_production_logistics, "field 'lL_prod_log'");
		target.lL_prod_log = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_prod_log_check, "field 'iV_prod_log_checkmark'");
		target.iV_prod_log_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_prod_log_icon, "field 'iV_prod_log_icon'");
		target.iV_prod_log_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_prod_log_caption, "field 'tV_prod_log_caption'");
		target.tV_prod_log_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_hr, "field 'lL_hr'");
		target.lL_hr = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_hr_check, "field 'iV_hr_checkmark'");
		target.iV_hr_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_hr_icon, "field 'iV_hr_icon'");
		target.iV_hr_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_hr_caption, "field 'tV_hr_caption'");
		target.tV_hr_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		// The container id uses tech_developers, while the checkmark, icon and caption ids use
		// tech_dev. The next tile follows the same split with tech_non_developers and
		// tech_non_dev.
		view = finder.findRequiredView(source, R.id.lL_select_position_tech_developers, "field 'lL_tech_dev'");
		target.lL_tech_dev = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_tech_dev_check, "field 'iV_tech_dev_checkmark'");
		target.iV_tech_dev_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_tech_dev_icon, "field 'iV_tech_dev_icon'");
		target.iV_tech_dev_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_tech_dev_caption, "field 'tV_tech_dev_caption'");
		target.tV_tech_dev_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_tech_non_developers, "field 'lL_tech_non_dev'");
		target.lL_tech_non_dev = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_tech_non_dev_check, "field 'iV_tech_non_dev_checkmark'");
		target.iV_tech_non_dev_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_tech_non_dev_icon, "field 'iV_tech_non_dev_icon'");
		target.iV_tech_non_dev_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_tech_non_dev_caption, "field 'tV_tech_non_dev_caption'");
		target.tV_tech_non_dev_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		view = finder.findRequiredView(source, R.id.lL_select_position_engineering, "field 'lL_engineering'");
		target.lL_engineering = (android.widget.RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_engineering_check, "field 'iV_engineering_checkmark'");
		target.iV_engineering_checkmark = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.iV_select_position_engineering_icon, "field 'iV_engineering_icon'");
		target.iV_engineering_icon = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.tV_select_position_engineering_caption, "field 'tV_engineering_caption'");
		target.tV_engineering_caption = (cz.ixnenia.goodcall.views.TextViewRegular) view;
		// The button is bound last, so a missing teaser_button id fails only after all 36 tile
		// fields are already set.
		view = finder.findRequiredView(source, R.id.teaser_button, "field 'buttonNext'");
		target.buttonNext = (android.widget.Button) view;
	}
	/**
	 * Nulls every field that inject assigned, so the fragment no longer holds references into a
	 * torn-down view hierarchy. ButterKnife.reset(target) reaches this method.
	 */
	public static void reset(cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsPositionFragment target) {
		target.lL_administrative = null;
		target.iV_administrative_checkmark = null;
		target.iV_administrative_icon = null;
		target.tV_administrative_caption = null;
		target.lL_finance = null;
		target.iV_finance_checkmark = null;
		target.iV_finance_icon = null;
		target.tV_finance_caption = null;
		target.lL_sales = null;
		target.iV_sales_checkmark = null;
		target.iV_sales_icon = null;
		target.tV_sales_caption = null;
		target.lL_marketing = null;
		target.iV_marketing_checkmark = null;
		target.iV_marketing_icon = null;
		target.tV_marketing_caption = null;
		target.lL_prod_log = null;
		target.iV_prod_log_checkmark = null;
		target.iV_prod_log_icon = null;
		target.tV_prod_log_caption = null;
		target.lL_hr = null;
		target.iV_hr_checkmark = null;
		target.iV_hr_icon = null;
		target.tV_hr_caption = null;
		target.lL_tech_dev = null;
		target.iV_tech_dev_checkmark = null;
		target.iV_tech_dev_icon = null;
		target.tV_tech_dev_caption = null;
		target.lL_tech_non_dev = null;
		target.iV_tech_non_dev_checkmark = null;
		target.iV_tech_non_dev_icon = null;
		target.tV_tech_non_dev_caption = null;
		target.lL_engineering = null;
		target.iV_engineering_checkmark = null;
		target.iV_engineering_icon = null;
		target.tV_engineering_caption = null;
		// This list must cover the same fields as inject. A field added there but not here would
		// stay referenced after reset.
		target.buttonNext = null;
	}
}
