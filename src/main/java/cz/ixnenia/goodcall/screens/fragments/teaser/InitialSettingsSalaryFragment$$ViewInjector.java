/*
 * Binds the salary slider and the two buttons of InitialSettingsSalaryFragment from a layout root
 * into its fields. It also clears them again, and the fragment needs inject to run before it uses
 * any of those fields.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.VerticalSalarySlider;

public class InitialSettingsSalaryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, InitialSettingsSalaryFragment target, Object source) {
    View view;
    // Each lookup fails with an error that names the field if the id is not found, and the cast
    // throws if the view has another type.
    view = finder.findRequiredView(source, R.id.vSSSalaryFragment, "field 'salarySlider'");
    target.salarySlider = (VerticalSalarySlider) view;
    view = finder.findRequiredView(source, R.id.teaser_button, "field 'bShowJobs'");
    target.bShowJobs = (Button) view;
    view = finder.findRequiredView(source, R.id.teaser_button_extra, "field 'bCurrencySwitcher'");
    target.bCurrencySwitcher = (Button) view;
  }

  /**
   * Sets every field that inject assigns back to null.
   */
  public static void reset(InitialSettingsSalaryFragment target) {
    target.salarySlider = null;
    target.bShowJobs = null;
    target.bCurrencySwitcher = null;
  }
}
