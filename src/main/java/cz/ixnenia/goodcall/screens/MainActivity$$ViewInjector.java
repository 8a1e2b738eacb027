package cz.ixnenia.goodcall.screens;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

/**
 * Binds the four view fields of MainActivity. findRequiredView fails, naming the field in its
 * message, when the layout lacks the id.
 */
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragments, "field 'vP_fragments'");
    target.vP_fragments = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_favorites, "field 'lL_btn_favorites'");
    target.lL_btn_favorites = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_all, "field 'lL_btn_all'");
    target.lL_btn_all = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_filter, "field 'lL_btn_filter'");
    target.lL_btn_filter = (TextView) view;
  }

  /**
   * Nulls every bound view; they cannot be used after this.
   */
  public static void reset(MainActivity target) {
    target.vP_fragments = null;
    target.lL_btn_favorites = null;
    target.lL_btn_all = null;
    target.lL_btn_filter = null;
  }
}
