/*
 * Binds the location fragment's next button, pinch hint text and map view from an inflated layout,
 * and clears them again. inject resolves each id through the ButterKnife finder, which throws
 * naming the quoted field when a view is absent, and casts it to the field's type; reset nulls the
 * same three fields.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.views.MapImageView;

public class InitialSettingsLocationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsLocationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.teaser_button, "field 'buttonNext'");
    target.buttonNext = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_teaser_pinch_to_zoom, "field 'tvPinchToZoom'");
    target.tvPinchToZoom = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageView_map, "field 'mapView'");
    target.mapView = (MapImageView) view;
  }

  /**
   * Must list exactly the fields inject sets, or a view outlives the reset.
   */
  public static void reset(cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsLocationFragment target) {
    target.buttonNext = null;
    target.tvPinchToZoom = null;
    target.mapView = null;
  }
}
