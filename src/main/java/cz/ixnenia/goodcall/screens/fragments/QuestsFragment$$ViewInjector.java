/*
 * Binds the quests layout's single list view to QuestsFragment.listView after the parent
 * fragment's views are bound. reset clears the parent's fields first and then that field.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class QuestsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.QuestsFragment target, Object source) {
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // A required lookup fails with an error quoting the field text if the layout has no such id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(cz.ixnenia.goodcall.screens.fragments.QuestsFragment target) {
    AbstractMainActivityFragment$$ViewInjector.reset(target);
    target.listView = null;
  }
}
