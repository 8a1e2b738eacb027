/*
 * Copies six views from LoginActivity's layout into the activity's fields, and clears them again.
 * inject finds each view by id through the finder, casts it to the field's widget type and assigns
 * it. reset nulls the same six fields. LoginActivity calls ButterKnife.inject after
 * setContentView, because the views are found in the content that call sets.
 */
package cz.ixnenia.goodcall.screens;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class LoginActivity$$ViewInjector {

    /**
     * Finds and injects annotated views in an Activity.
     *
     * @param finder injection helper
     * @param target the target activity
     * @param source the source for field values
     */
    public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source) {
        View view;

        // The description names the field, so a missing id produces an error that says which field
        // could not be filled.
        view = finder.findRequiredView(source, R.id.rL_login_facebook, "field 'rL_login_facebook'");
        // The cast must match the widget type in the layout, or it throws ClassCastException.
        target.rL_login_facebook = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rL_login_google, "field 'rL_login_google'");
        target.rL_login_google = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rL_login_linkedin, "field 'rL_login_linkedin'");
        target.rL_login_linkedin = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rL_splash, "field 'rL_splash'");
        target.rL_splash = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.agree_terms_checkbox, "field 'agree_terms_checkbox'");
        target.agree_terms_checkbox = (CheckBox) view;

        view = finder.findRequiredView(source, R.id.agree_terms_textview, "field 'agree_terms_textview'");
        target.agree_terms_textview = (TextView) view;
    }

    /**
     * Only the six injected fields are cleared; the LoginButton wrappers that setupButtons builds
     * around them are left as they are.
     */
    public static void reset(LoginActivity target) {

        target.rL_login_facebook = null;
        target.rL_login_google = null;
        target.rL_login_linkedin = null;
        target.rL_splash = null;
        target.agree_terms_checkbox = null;
        target.agree_terms_textview = null;
    }

}
