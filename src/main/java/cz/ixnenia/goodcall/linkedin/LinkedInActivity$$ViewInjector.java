/*
 * Binds and unbinds the LinkedInActivity web view for Butter Knife.
 */
package cz.ixnenia.goodcall.linkedin;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class LinkedInActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.linkedin.LinkedInActivity target, Object source) {
    View view;
    // findRequiredView throws, naming this field, if the layout lacks linkedin_webview; reset
    // drops the reference again.
    view = finder.findRequiredView(source, R.id.linkedin_webview, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(cz.ixnenia.goodcall.linkedin.LinkedInActivity target) {
    target.mWebView = null;
  }
}
