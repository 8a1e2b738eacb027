/*
 * Binds the six view fields of a JobsFragment to views looked up by id in the given source, after
 * the parent fragment class has bound its own fields, and reset clears the same fields again.
 * inject has to run before the fragment reads any of these fields, and reset leaves them null.
 */
package cz.ixnenia.goodcall.screens.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class JobsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, JobsFragment target, Object source) {
    // The parent's fields are bound first, so the whole inheritance chain is filled in one call.
    AbstractMainActivityFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The quoted field name is passed only as a label for the lookup, so a missing view can be
    // reported by field.
    view = finder.findRequiredView(source, R.id.jobsList, "field 'jobsList'");
    target.jobsList = (ListView) view;
    view = finder.findRequiredView(source, R.id.tV_empty_listview, "field 'tV_empty_listview'");
    target.tV_empty_listview = (TextView) view;
    view = finder.findRequiredView(source, R.id.searchBox, "field 'v_searchBox'");
    // The search box is kept as a plain View, so no cast is needed here.
    target.v_searchBox = view;
    view = finder.findRequiredView(source, R.id.iV_search, "field 'iV_search'");
    target.iV_search = (ImageView) view;
    view = finder.findRequiredView(source, R.id.eT_search, "field 'eT_search'");
    target.eT_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.iV_reset, "field 'iV_reset'");
    target.iV_reset = (ImageView) view;
  }

  public static void reset(JobsFragment target) {
    // The parent's fields are cleared first, mirroring the order in inject.
    AbstractMainActivityFragment$$ViewInjector.reset(target);
    target.jobsList = null;
    target.tV_empty_listview = null;
    target.v_searchBox = null;
    target.iV_search = null;
    target.eT_search = null;
    target.iV_reset = null;
  }
}
