/*
 * Binds the button, image, text and three dot views of TeaserPageFragment from a layout root into
 * its fields, and can clear them again. The fragment writes to these fields right after inject
 * returns, so inject must succeed first.
 */
package cz.ixnenia.goodcall.screens.fragments.teaser;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class TeaserPageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TeaserPageFragment target, Object source) {
    View view;
    // Each lookup fails with an error that names the field if the id is absent, and each cast
    // throws if the view has another type.
    view = finder.findRequiredView(source, R.id.teaser_button, "field 'teaserButton'");
    target.teaserButton = (Button) view;
    view = finder.findRequiredView(source, R.id.teaser_image_view, "field 'teaserImage'");
    target.teaserImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.teaser_text_view, "field 'teaserText'");
    target.teaserText = (TextView) view;
    view = finder.findRequiredView(source, R.id.teaser_dot1, "field 'dot1'");
    target.dot1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.teaser_dot2, "field 'dot2'");
    target.dot2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.teaser_dot3, "field 'dot3'");
    target.dot3 = (ImageView) view;
  }

  /**
   * Nulls all six fields that inject sets, so the fragment keeps no reference to the old view
   * tree.
   */
  public static void reset(TeaserPageFragment target) {
    target.teaserButton = null;
    target.teaserImage = null;
    target.teaserText = null;
    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
  }
}
