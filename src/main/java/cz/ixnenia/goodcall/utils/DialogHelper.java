/*
 * Builds and shows three untitled, cancelable dialogs from layouts: a confirm prompt with cancel
 * and confirm buttons, an applied notice with a close button, and an info box with a title and
 * text. Each method creates a Dialog, removes the window title, sets the layout, finds its views,
 * fills in text, wires the buttons to dismiss, and shows it. The confirm and info dialogs bind
 * their views through the nested holder classes, while the applied dialog looks up its one button
 * directly.
 */
package cz.ixnenia.goodcall.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;

/**
 * Helper class for multiple different dialogs
 */
public class DialogHelper {
	
	public static void showConfirmApplyDialog(Context context, String text, final OnClickListener listener) {
		final Dialog dialog = new Dialog(context);
		// The window feature has to be requested before setContentView; the platform rejects the
		// request once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm);
		
		ConfirmDialogHolder holder = new ConfirmDialogHolder();
		// Binding must come after setContentView, because the holder's views only exist once the
		// layout is set.
		ButterKnife.inject(holder, dialog);
		
		dialog.setCancelable(true);
		// Back presses and taps outside close the dialog without calling the listener; only the
		// confirm button reaches it.
		dialog.setCanceledOnTouchOutside(true);
		
		holder.dialog_text.setText(text);
		
		// click listener for cancel button
		holder.btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// click listener for confirm button
		holder.btn_confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The dialog is dismissed first, and then the listener gets the confirm button as
				// its view. A null listener just closes the dialog.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		
		dialog.show();
	}
	
	public static void showAppliedDialog(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_applied);
		
		// This layout has only a close button to wire, so it is looked up directly instead of
		// through a holder.
		Button btn_close = (Button) dialog.findViewById(R.id.dialog_btn_close);
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		// click listener for close button
		btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	
	/**
	 * Shows dialog with title and text with 1 Button (Close)
	 */
	public static void showInfoDialog(Context context, String title, String text) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_info);
		
		InfoDialogHolder holder = new InfoDialogHolder(); 
		ButterKnife.inject(holder, dialog);
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		
		holder.dialog_text.setText(text);
		holder.dialog_title.setText(title);
		
		// click listener for close button
		holder.btn_close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();		
	}
	
	public static class InfoDialogHolder  {
    	@InjectView(R.id.dialog_title) TextView dialog_title;
    	@InjectView(R.id.dialog_text) TextView dialog_text;
    	@InjectView(R.id.dialog_btn_close) Button btn_close;
    }
	
	public static class ConfirmDialogHolder  {
    	@InjectView(R.id.dialog_text) TextView dialog_text;
    	@InjectView(R.id.dialog_btn_cancel) Button btn_cancel;
    	@InjectView(R.id.dialog_btn_confirm) Button btn_confirm;
    }
}
