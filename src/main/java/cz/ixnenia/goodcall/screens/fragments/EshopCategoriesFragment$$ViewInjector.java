/*
 * Binds the required list view of the categories screen after the base binder has set swipeLayout,
 * and clears both on reset. findRequiredView fails, naming the field, if the layout lacks the
 * view.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class EshopCategoriesFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.EshopCategoriesFragment target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.EshopCategoriesFragment target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);

    target.listView = null;
  }
}
