/*
 * Binds MainActivity's pager and three tab text views by resource id from the given source,
 * casting each view to its field's type, while reset sets the same four fields back to null.
 */
package cz.ixnenia.goodcall.screens;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class MainActivity$$ViewInjector {
  /**
   * findRequiredView gets the field's name to use in its error when the id is absent. The casts
   * assume the layout holds a ViewPager and three TextViews under these ids.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragments, "field 'vP_fragments'");
    target.vP_fragments = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_favorites, "field 'btn_favorites'");
    target.btn_favorites = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btn_all'");
    target.btn_all = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'btn_filter'");
    target.btn_filter = (TextView) view;
  }

  public static void reset(MainActivity target) {
    target.vP_fragments = null;
    target.btn_favorites = null;
    target.btn_all = null;
    target.btn_filter = null;
  }
}
