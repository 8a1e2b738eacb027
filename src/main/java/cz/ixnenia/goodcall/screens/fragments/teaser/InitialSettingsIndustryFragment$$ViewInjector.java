/*
 * Binds the industry fragment's three view fields from an inflated layout and clears them again.
 * inject looks up each id through the ButterKnife finder, which throws with the quoted field name
 * when the view is absent, then casts it; reset nulls the same three fields.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class InitialSettingsIndustryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsIndustryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teaser_button, "field 'buttonNext'");
    target.buttonNext = (Button) view;
    view = finder.findRequiredView(source, R.id.teaser_button_extra, "field 'buttonSelectAll'");
    target.buttonSelectAll = (Button) view;
    view = finder.findRequiredView(source, R.id.settings_industry_listView, "field 'listView'");
    target.listView = (ListView) view;
  }

  /**
   * Must mirror inject field for field, or a view bound there stays referenced after reset.
   */
  public static void reset(cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsIndustryFragment target) {
    target.buttonNext = null;
    target.buttonSelectAll = null;
    target.listView = null;
  }
}
