/*
 * Fills a ConfirmDialogHolder's text, cancel and confirm fields from the views in a dialog's
 * content, and nulls them again in reset. The finder throws if a required ID is missing. The
 * holder has no superclass bindings, so no parent injector is called. The description strings name
 * the fields, which differ from the button IDs.
 */
package cz.ixnenia.goodcall.utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DialogHelper$ConfirmDialogHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.utils.DialogHelper.ConfirmDialogHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_text, "field 'dialog_text'");
    target.dialog_text = (TextView) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = (Button) view;
    view = finder.findRequiredView(source, cz.ixnenia.goodcall.R.id.dialog_btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) view;
  }

  public static void reset(cz.ixnenia.goodcall.utils.DialogHelper.ConfirmDialogHolder target) {
    target.dialog_text = null;
    target.btn_cancel = null;
    target.btn_confirm = null;
  }
}
