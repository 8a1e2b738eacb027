/*
 * Binds the eleven views of the profile layout to ProfileFragment's fields and later clears them.
 * inject first lets the parent fragment's binder fill its own fields, then looks up each id in
 * source through finder and casts the result to the field's declared type. reset mirrors this: it
 * clears the parent's fields first, then sets every field here to null.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

public class ProfileFragment$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from the layout stops the binding with an error that
   * quotes the field text passed alongside. A view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.ProfileFragment target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iV_hidden, "field 'iV_hidden'");
    target.iV_hidden = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iV_profile_picture, "field 'profileImage'");
    target.profileImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tV_profile_name, "field 'realName'");
    // The casts tie the layout to these exact classes: the name view must be a TextViewBold and
    // the four counters TextViewRegular, or the cast throws.
    target.realName = (TextViewBold) view;
    view = finder.findRequiredView(source, R.id.tV_profile_hired_count, "field 'hiredCount'");
    target.hiredCount = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_profile_interviewed_count, "field 'interviewedCount'");
    target.interviewedCount = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_profile_applied_count, "field 'appliedCount'");
    target.appliedCount = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_profile_share_count, "field 'shareCount'");
    target.shareCount = (TextViewRegular) view;
    view = finder.findRequiredView(source, R.id.tV_credits, "field 'totalCredits'");
    target.totalCredits = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_redeem, "field 'btn_redeem'");
    target.btn_redeem = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_quests, "field 'btn_quests'");
    target.btn_quests = (Button) view;
    view = finder.findRequiredView(source, R.id.b_delete_account, "field 'btn_deleteAccount'");
    target.btn_deleteAccount = (Button) view;
  }

  /**
   * Called when the fragment's views go away, so the fields no longer hold views of a layout that
   * is gone.
   */
  public static void reset(cz.ixnenia.goodcall.screens.fragments.ProfileFragment target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);
    target.iV_hidden = null;
    target.profileImage = null;
    target.realName = null;
    target.hiredCount = null;
    target.interviewedCount = null;
    target.appliedCount = null;
    target.shareCount = null;
    target.totalCredits = null;
    target.btn_redeem = null;
    target.btn_quests = null;
    target.btn_deleteAccount = null;
  }
}
