/*
 * Binds the required list view of the items screen after the base binder sets swipeLayout. On
 * reset it clears the base field first, then the list. A missing list view fails binding, naming
 * the field.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class EshopItemsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.EshopItemsFragment target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.EshopItemsFragment target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);

    target.listView = null;
  }
}
