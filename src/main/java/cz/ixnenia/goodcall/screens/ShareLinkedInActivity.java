/*
 * Lets the user edit text passed in the launching intent and post it to LinkedIn with a token and
 * secret kept in the private "linkedin" preferences. A share click trims the text and rejects it
 * if empty. Otherwise it shows a progress dialog and runs a LinkedInSharer, whose listener
 * finishes on success, toasts on failure, or on a forbidden answer offers to open
 * LinkedInActivity. A result from that screen stores the new pair and repeats the share.
 */
package cz.ixnenia.goodcall.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.linkedin.LinkedInActivity;
import cz.ixnenia.goodcall.linkedin.LinkedInSharer;
import cz.ixnenia.goodcall.linkedin.LinkedInSharerListener;
import cz.ixnenia.goodcall.linkedin.LinkedInTokenPair;

public class ShareLinkedInActivity extends BaseActivity
{
	/**
	 * Request code that onActivityResult matches to recognize the result of LinkedInActivity.
	 */
	public static final int RC_LINKED_IN = 1222;
	private SharedPreferences preferences;
	private ProgressDialog progressDialog;
	@InjectView(R.id.et_text)
	EditText et_text;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linked_in_share);
		
		setActionBarTitle(R.string.label_linkedin_share);
		ButterKnife.inject(this);

		this.setHasFilterButton(false);
		this.setHasProfileButton(false);
		this.setHasSearchButton(false);
		this.setResultDataOnCloseEnabled(false);

		preferences = getSharedPreferences("linkedin", MODE_PRIVATE);
		
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so it stays up while the share runs; it is dismissed only by the sharer
		// listener callbacks.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.label_linkedin_sharing));
		
		initIntent();

	}
	
	private void initIntent(){
	    String text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
	    
	    et_text.setText(text);
	}
	
	@OnClick(R.id.b_share)
	public void onShareClick(){
		String text = et_text.getEditableText().toString().trim();
		
		if(text.isEmpty()){
		    Toast.makeText(this, R.string.error_linkedin_fill_text, Toast.LENGTH_SHORT).show();
		}else{
			// Missing keys yield empty strings rather than null, and the pair is read again on
			// every click, so tokens saved in onActivityResult are used by the retry.
			String access_token = preferences.getString("linkedin_access_token", "");
	        String access_secret = preferences.getString("linkedin_access_secret", "");
	        
	        LinkedInSharer linkedInSharer = new LinkedInSharer(new LinkedInSharerListener() {
				
				@Override
				public void onLinkedInShareResult(boolean result) {
					progressDialog.dismiss();
					if(result){
						Toast.makeText(ShareLinkedInActivity.this, R.string.label_linkedin_sharing_success, Toast.LENGTH_SHORT).show();
						ShareLinkedInActivity.this.finish();
					}else{
						Toast.makeText(ShareLinkedInActivity.this, R.string.error_linkedin_unable_to_share, Toast.LENGTH_SHORT).show();
					}
				}
				
				// Called when the stored pair is refused; instead of a failure toast, the user is
				// asked to authorize again.
				@Override
				public void onLinkedInForbidden() {
					progressDialog.dismiss();
					showLinkedInShareDialog();
				}
			}, new LinkedInTokenPair(access_token, access_secret));
	        progressDialog.show();
	        linkedInSharer.execute(text);
		}
	}
	
	private void showLinkedInShareDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_linkedin_allow_permission);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(ShareLinkedInActivity.this, LinkedInActivity.class);
    	        startActivityForResult(i, RC_LINKED_IN);			
			}
		});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Both codes must match; a cancelled authorization or any other request goes to the base
	    // class. apply updates the in-memory preferences at once, before writing to disk, so the
	    // following onShareClick already reads the new pair.
	    if (resultCode == RESULT_OK && requestCode == RC_LINKED_IN) {
	        String access_token = data.getStringExtra("access_token");
	        String access_secret = data.getStringExtra("access_secret");

	        SharedPreferences mPrefs = getSharedPreferences("linkedin", MODE_PRIVATE);
	        SharedPreferences.Editor editor = mPrefs.edit();
	        editor.putString("linkedin_access_token", access_token);
	        editor.putString("linkedin_access_secret", access_secret);
	        editor.apply();

	        // Retries with the field's current text, so if the field is now empty this only shows
	        // the fill-text toast.
	        onShareClick();
	    } else {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}

}
