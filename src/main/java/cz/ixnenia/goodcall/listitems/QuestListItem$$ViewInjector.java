/*
 * Binds the views of a quest row to the fields of a QuestListItem and clears them again. inject
 * looks up every id as required and casts it to the field's type, so a missing id or a wrong view
 * type fails there. reset nulls the same six fields.
 */
package cz.ixnenia.goodcall.listitems;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class QuestListItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.listitems.QuestListItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vV_list_item_color_bar, "field 'vV_list_item_color_bar'");
        // No cast, because this field is a plain View.
        target.vV_list_item_color_bar = view;
        view = finder.findRequiredView(source, R.id.tV_list_item_name, "field 'tV_list_item_name'");
        target.tV_list_item_name = (cz.ixnenia.goodcall.views.TextViewBold) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_description, "field 'tV_list_item_description'");
        target.tV_list_item_description = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.iV_achivement_picture_background, "field 'iV_achivement_picture_background'");
        target.iV_achivement_picture_background = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_credits, "field 'tV_list_item_credits'");
        target.tV_list_item_credits = (cz.ixnenia.goodcall.views.TextViewRegular) view;
        view = finder.findRequiredView(source, R.id.tV_list_item_finished, "field 'tV_list_item_finished'");
        target.tV_list_item_finished = (cz.ixnenia.goodcall.views.TextViewBold) view;
    }

    /**
     * After this the row's setters would dereference null fields, so inject must run again before
     * the row is bound.
     */
    public static void reset(cz.ixnenia.goodcall.listitems.QuestListItem target) {
        target.vV_list_item_color_bar = null;
        target.tV_list_item_name = null;
        target.tV_list_item_description = null;
        target.iV_achivement_picture_background = null;
        target.tV_list_item_credits = null;
        target.tV_list_item_finished = null;
    }
}
