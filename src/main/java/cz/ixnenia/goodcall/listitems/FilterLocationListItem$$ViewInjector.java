/*
 * Binds the location title field of FilterLocationListItem and routes taps on the picker selector
 * to its onClick(View).
 */
package cz.ixnenia.goodcall.listitems;

import android.view.View;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.TextViewRegular;

/**
 * Injector class for {@link cz.ixnenia.goodcall.listitems.FilterLocationListItem}.
 *
 * @see ButterKnife
 */
public class FilterLocationListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.listitems.FilterLocationListItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tV_title_location, "field 'tV_title_location'");
    target.tV_title_location = (TextViewRegular) view;
    // The anonymous listener keeps a reference to target, and reset clears only the title field,
    // so this listener stays on the view after reset.
    view = finder.findRequiredView(source, R.id.rL_picker_selector_location, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(cz.ixnenia.goodcall.listitems.FilterLocationListItem target) {
    target.tV_title_location = null;
  }
}
