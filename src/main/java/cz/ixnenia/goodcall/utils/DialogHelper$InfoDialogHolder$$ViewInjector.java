/*
 * Fills an InfoDialogHolder's title, text and close fields from the views in a dialog's content,
 * and nulls them again in reset. The finder throws if a required ID is missing. The holder has no
 * superclass bindings, so no parent injector runs. The close button's field name differs from its
 * ID, and the description string names the field.
 */
package cz.ixnenia.goodcall.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DialogHelper$InfoDialogHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.utils.DialogHelper.InfoDialogHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_title, "field 'dialog_title'");
    target.dialog_title = (TextView) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_text, "field 'dialog_text'");
    target.dialog_text = (TextView) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_btn_close, "field 'btn_close'");
    target.btn_close = (Button) view;
  }

  public static void reset(cz.ixnenia.goodcall.utils.DialogHelper.InfoDialogHolder target) {
    target.dialog_title = null;
    target.dialog_text = null;
    target.btn_close = null;
  }
}
