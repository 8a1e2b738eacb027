/*
 * Binds the share screen's views: inject finds the text field and share button in source through
 * the finder, stores the field on the target and routes button clicks to onShareClick, while reset
 * clears the stored field.
 */
package cz.ixnenia.goodcall.screens;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cz.ixnenia.goodcall.R;

public class ShareLinkedInActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final cz.ixnenia.goodcall.screens.ShareLinkedInActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
		target.et_text = (EditText) view;
		view = finder.findRequiredView(source, R.id.b_share, "method 'onShareClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				target.onShareClick();
			}
		});
	}

	public static void reset(cz.ixnenia.goodcall.screens.ShareLinkedInActivity target)
	{
		target.et_text = null;
	}
}
