/*
 * Binds the views of a job row to the fields of a JobListItem and clears them again. inject looks
 * up each id in the source, casts the result to the field's type and stores it. reset nulls every
 * field it set. ButterKnife.inject, called in the JobListItem constructors, leads to inject, so
 * the fields are filled before the constructors call setListeners.
 */
package cz.ixnenia.goodcall.listitems;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class JobListItem$$ViewInjector {
    /**
     * Every lookup except rL_loading is required: a missing id makes findRequiredView fail, and
     * the quoted text names the field in the error. A view of another type than the field's fails
     * at the cast. The finder hides whether source is a View or something else, so the same code
     * serves both.
     */
    public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.listitems.JobListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tV_list_item_name, "field 'tV_list_item_name'");
        target.tV_list_item_name = (cz.ixnenia.goodcall.views.TextViewBold) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_time, "field 'tV_list_item_time'");
        target.tV_list_item_time = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_location, "field 'tV_list_item_location'");
        target.tV_list_item_location = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_revenue, "field 'tV_list_item_revenue'");
        target.tV_list_item_revenue = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_credits, "field 'tV_list_item_credits'");
        target.tV_list_item_credits = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.rL_new, "field 'rL_new'");
        target.rL_new = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.iV_list_item_favour, "field 'iV_list_item_favour'");
        target.iV_list_item_favour = (ImageView) view;
        view = finder.findRequiredView(source, R.id.btn_list_item_apply, "field 'btn_list_item_apply'");
        target.btn_list_item_apply = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_list_item_detail, "field 'btn_list_item_detail'");
        target.btn_list_item_detail = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_list_item_share, "field 'btn_list_item_share'");
        target.btn_list_item_share = (Button) view;
        view = finder.findRequiredView(source, R.id.fV_list_item_tags, "field 'fV_list_item_tags'");
        target.fV_list_item_tags = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lL_day_credits_block, "field 'lL_day_credits_block'");
        target.lL_day_credits_block = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lL_button_block, "field 'lL_button_block'");
        target.lL_button_block = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lL_list_item_main_content, "field 'lL_list_item_main_content'");
        target.lL_list_item_main_content = (LinearLayout) view;
        // rL_loading is optional, so the field is null when the layout lacks that id; showLoading
        // and hideLoading in JobListItem check for null before they use it.
        view = finder.findOptionalView(source, R.id.rL_loading);
        target.rL_loading = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_description, "field 'tV_list_item_description'");
        target.tV_list_item_description = (cz.ixnenia.goodcall.views.TextViewRegular) view;
    }

    /**
     * Nulls all sixteen fields that inject set. After this the row must not be bound or clicked
     * until inject runs again, because JobListItem's methods dereference these fields without
     * checks.
     */
    public static void reset(cz.ixnenia.goodcall.listitems.JobListItem target) {
        target.tV_list_item_name = null;
        target.tV_list_item_time = null;
        target.tV_list_item_location = null;
        target.tV_list_item_revenue = null;
        target.tV_list_item_credits = null;
        target.rL_new = null;
        target.iV_list_item_favour = null;
        target.btn_list_item_apply = null;
        target.btn_list_item_detail = null;
        target.btn_list_item_share = null;
        target.fV_list_item_tags = null;
        target.lL_day_credits_block = null;
        target.lL_button_block = null;
        target.lL_list_item_main_content = null;
        target.rL_loading = null;
        target.tV_list_item_description = null;
    }
}
