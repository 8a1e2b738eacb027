/*
 * Binds the optional swipe-refresh view of a fragment's layout into swipeLayout and clears it on
 * reset. findOptionalView leaves the field null when the layout has no such view, which is why the
 * fragment null-checks it.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AbstractMainActivityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.AbstractMainActivityFragment target, Object source) {
    View view;
    view = finder.findOptionalView(source, cz.ixnenia.goodcall.R.id.sL_swipeLayout);
    target.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.AbstractMainActivityFragment target) {
    target.swipeLayout = null;
  }
}
