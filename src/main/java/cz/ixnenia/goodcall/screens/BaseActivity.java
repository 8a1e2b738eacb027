/*
 * Abstract base activity that adds a custom action bar and an overlay popup, closes itself on a
 * local logout broadcast, loads the current user on resume, and keeps a back stack of fragments
 * inside a holder view chosen by subclasses. onCreate builds the action bar (unless
 * setHasActionBar(false) ran first), inflates the popup and registers the logout receiver, which
 * onDestroy unregisters. onStart and onStop publish the visible instance to DataHolder and toggle
 * mIsRunning, which gates the no-connection and loading dialogs. A result code of 5544 returned on
 * close is passed up through onActivityResult, so a chain of screens started for result finishes
 * together.
 */
package cz.ixnenia.goodcall.screens;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.Tracker;

import cz.ixnenia.goodcall.MyApplication;
import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.requests.GetUsersMeRequest;
import cz.ixnenia.goodcall.responses.GetUsersMeResponse;
import cz.ixnenia.goodcall.screens.fragments.AbstractMainActivityFragment;

@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity {
	/**
	 * Filled by ButterKnife.inject in initActionBar from the custom action bar view; all fields
	 * stay null until then.
	 */
	static public class ActionBarHolder {
		@InjectView(R.id.ab_btn_back) LinearLayout ab_btn_back;
		@InjectView(R.id.ab_img_back) ImageView ab_img_back;
		@InjectView(R.id.ab_title) TextView ab_title;
		@InjectView(R.id.ab_btn_search) View ab_btn_search;
		@InjectView(R.id.ab_btn_filter) View ab_btn_filter;
		@InjectView(R.id.ab_btn_profile) View ab_btn_profile;
		@InjectView(R.id.ab_btn_logout) View ab_btn_logout;
	}
	
	/**
	 * Filled in initPopup from the inflated overlay_popup layout.
	 */
	static public class PopupHolder {
		@InjectView(R.id.rL_popup) RelativeLayout rL_popup;
		@InjectView(R.id.iV_popup_close) ImageView iV_popup_close;
		@InjectView(R.id.tV_popup_title) TextView tV_popup_title;
		@InjectView(R.id.tV_popup_text) TextView tV_popup_text;
	}
	
	/**
	 * Reflects the last setHasSearchButton call; it starts as true.
	 */
	public boolean hasSearchButton() {
		return mHasSearchButton;
	}

	/**
	 * Stays null when mHasActionBar is false at onCreate. setHasBackButton and setActionBarTitle
	 * check for that, but the search, filter, profile and logout setters need it to exist.
	 */
	private ActionBarHolder mABHolder;
	/**
	 * Created in initActionBar and attached again whenever setHasBackButton(true) runs.
	 */
	private OnClickListener mABBackListener;
	
	private PopupHolder mPopupHolder;
	/**
	 * Inflated once without a parent. showPopup attaches it to the content view and hidePopup
	 * detaches it.
	 */
	private RelativeLayout mPopupLayout;
	
	protected Tracker tracker;
	
	/**
	 * When true, openFragmentOrGoBack replaces the holder's fragments instead of adding the new
	 * one on top.
	 */
	protected boolean replaceFragments = false;
	
	/**
	 * Zero means no holder is set. openFragmentOrGoBack then does nothing and getActiveFragment
	 * returns null.
	 */
	private int mFragHolderId = 0;
	private boolean mHasBackButton = true;
	/**
	 * Only stored and returned here; its default is Integer.MAX_VALUE.
	 */
	protected int tutorialStep = Integer.MAX_VALUE;
	private boolean mHasFilterButton = true;
	private boolean mHasProfileButton = true;
	private boolean mHasLogoutButton = false;	
	private boolean mHasActionBar = true;
	private boolean mSetResultDataOnCloseEnabled = true;
	private boolean mHasSearchButton = true;
	/**
	 * True between onStart and onStop. Dialogs are only shown while it is set.
	 */
	private boolean mIsRunning = false;
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTaskDescription();
		
		// A subclass must call setHasActionBar(false) before super.onCreate for the flag to take
		// effect.
		if(mHasActionBar)
			initActionBar();
		initPopup();
				
		// LocalBroadcastManager delivers only inside this process. Each BaseActivity still
		// registered, including the sender of sendLogout, finishes on ACTION_LOGOUT.
		mReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("ACTION_LOGOUT")){
					finish();
				}
			}
		};
		
		mManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_LOGOUT");
		mManager.registerReceiver(mReceiver, intentFilter);
		
		MyApplication application = (MyApplication) getApplication();
	    tracker = application.getDefaultTracker();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void setTaskDescription(){
		// ActivityManager.TaskDescription exists from Lollipop on, so older versions keep the
		// default task appearance.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), icon, getResources().getColor(R.color.white)));
		}
	}

	/**
	 * Needs mManager, so it works only after onCreate has run.
	 */
	public void sendLogout(){
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction("ACTION_LOGOUT");
		mManager.sendBroadcast(broadcastIntent);
	}

	private BroadcastReceiver mReceiver;
	private LocalBroadcastManager mManager;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so a destroyed activity no longer finishes on
		// logout.
		mManager.unregisterReceiver(mReceiver);
	}
	
	public int getTutorialStep(){
		return tutorialStep;
	}
	
	public void setTutorialStep(int value){
		tutorialStep = value;
	}
	
	public void setHasLogoutButton(boolean hasLogoutButton){
		setHasLogoutButton(hasLogoutButton, null);
	}
	
	/**
	 * A null listener clears the click handler. This needs mABHolder to be set.
	 */
	public void setHasLogoutButton(boolean hasLogoutButton, OnClickListener listener){
		mHasLogoutButton = hasLogoutButton;
		
		mABHolder.ab_btn_logout.setOnClickListener(listener);
		
		if(!mHasLogoutButton){
			mABHolder.ab_btn_logout.setVisibility(View.GONE);
		} else {
			mABHolder.ab_btn_logout.setVisibility(View.VISIBLE);
		}
	}
	
	public void setHasBackButton(boolean value) {
		mHasBackButton = value;
		
		if(mABHolder != null){
			// Hiding the back button removes its listener, disables the row and hides the arrow.
			// Without an action bar only the flag is stored.
			if(!mHasBackButton) {
				mABHolder.ab_btn_back.setOnClickListener(null);
				mABHolder.ab_btn_back.setEnabled(false);
				mABHolder.ab_img_back.setVisibility(View.GONE);
			} else {
				mABHolder.ab_btn_back.setOnClickListener(mABBackListener);
				mABHolder.ab_btn_back.setEnabled(true);
				mABHolder.ab_img_back.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setHasActionBar(boolean value){
		mHasActionBar = value;
	}

	public void setHasSearchButton(boolean hasSearchButton) {
		setHasSearchButton(hasSearchButton, null);
	}
	
	public void setHasSearchButton(boolean hasSearchButton, OnClickListener listener) {
		mHasSearchButton = hasSearchButton;
		
		mABHolder.ab_btn_search.setOnClickListener(listener);
		
		if(!mHasSearchButton){
			mABHolder.ab_btn_search.setVisibility(View.GONE);
		} else {
			mABHolder.ab_btn_search.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The click listener comes from initActionBar; this method only changes visibility. The same
	 * applies to setHasProfileButton.
	 */
	public void setHasFilterButton(boolean hasFilterButton){
		mHasFilterButton = hasFilterButton;

		if(!mHasFilterButton) {
			mABHolder.ab_btn_filter.setVisibility(View.GONE);
		} else {
			mABHolder.ab_btn_filter.setVisibility(View.VISIBLE);
		}
	}
	
	public void setHasProfileButton(boolean hasProfileButton){
		mHasProfileButton = hasProfileButton;

		if(!mHasProfileButton) {
			mABHolder.ab_btn_profile.setVisibility(View.GONE);
		} else {
			mABHolder.ab_btn_profile.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Requests the current user if it hasn't been loaded yet.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the user only while DataHolder has none, so each resume after a successful load
		// sends no request.
		if (DataHolder.getInstance().getUser() == null) {
			GetUsersMeRequest request = new GetUsersMeRequest();
			ACGC.instance(this).sendRequest(request, mUserListener);
		}
	}
	
	protected APICallListener mUserListener = new APICallListener() {
		@Override
		public void onCallSuccessful(APICallResponse response) {
			// Other response types are ignored, and so are failed calls.
			if (response instanceof GetUsersMeResponse) {
				GetUsersMeResponse r = (GetUsersMeResponse) response;
				DataHolder.getInstance().setUser(r.getUser());
			}
		}

		@Override
		public void onCallFailed(APICallResponse response) {
			// Not handled
		}

		@Override
		public void onCallCommunicationError(
				Class<? extends APICallRequest> responseClass,
				APICallResponseBundle.NETWORK_ERROR networkError) {
			// Timeouts are ignored. Any other network error opens the no-connection dialog, whose
			// button finishes the activity.
			if (networkError != APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
				// show no connection dialog
				showNoConnectionDialog();
			}
		}
	};
	
	private void initPopup(){
		mPopupHolder = new PopupHolder();
		
		// The null parent keeps the layout detached until showPopup adds it.
		mPopupLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.overlay_popup, null);
		
		ButterKnife.inject(mPopupHolder, mPopupLayout);
		
		// Closing the popup only detaches the layout, so the same view can be shown again.
		mPopupHolder.iV_popup_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePopup();
			}
		});
	}
	
	public void initActionBar(){
		ActionBar actionBar = getActionBar();
		
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_layout);
		
		mABHolder = new ActionBarHolder();
		
		ButterKnife.inject(mABHolder, actionBar.getCustomView());
		
		// The flag is checked again at click time, so a stale listener cannot trigger back while
		// the button is disabled.
		mABBackListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mHasBackButton)
					onBackPressed();
			}
		};
		
		mABHolder.ab_btn_profile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openProfile(null, null);
			}
		});
		
		mABHolder.ab_btn_filter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openFilter();
			}
		});
		
		// These calls reset the buttons on every call of initActionBar: back, filter, profile and
		// search are visible, and logout is hidden. They also clear the search and logout
		// listeners and overwrite mHasBackButton set earlier.
		setHasBackButton(true);
		setHasFilterButton(true);
		setHasProfileButton(true);
		setHasSearchButton(true);
		setHasLogoutButton(false, null);
	}
	
	public void openFilter(){
		Intent intent = new Intent(this, FilterActivity.class);
		// REORDER_TO_FRONT brings an existing FilterActivity instance forward instead of stacking
		// a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Because this screen waits for a result, a 5544 coming back from the filter screen
		// finishes this screen too (see onActivityResult).
		startActivityForResult(intent, 0);
	}
	
	/**
	 * A null action or data leaves that extra out. startActivity returns no result, so 5544 does
	 * not come back from the profile screen.
	 */
	public void openProfile(String action, String data){
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if(action != null)
			intent.putExtra("extra_action", action);
		if(data != null)
			intent.putExtra("extra_data", data);
		startActivity(intent);
	}
	
	public void showPopup(String title, String text){
		mPopupHolder.tV_popup_title.setText(title);
		mPopupHolder.tV_popup_text.setText(text);
		
		// The layout can have only one parent, so hidePopup must run before the next showPopup.
		addContentView(mPopupLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
	}
	
	public void hidePopup(){
		// android.R.id.content is the container that addContentView added the popup to.
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
	    rootView.removeView(mPopupLayout);
	}
	
	public void setFragHolderId(int id) {
		mFragHolderId = id;
	}

	@Override
	protected void onStart() {
		super.onStart();
		DataHolder.getInstance().setMainActivity(this);
		mIsRunning = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The next screen's onStart may already have put itself in the holder.
		if (DataHolder.getInstance().getMainActivity() == this) {
			DataHolder.getInstance().setMainActivity(null);
		}
		mIsRunning = false;
	}
	
	/**
	 * These wrappers differ only in animations. The AndCloseActual ones also pop the top fragment
	 * before opening.
	 */
	public final void openFragmentFromLeft(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_left_in, R.anim.card_animation_left_out, false);
	}
	
	public final void openFragmentNoAnim(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.animator.nula, R.animator.nula, false);
	}
	
	public final void openFragmentFromRight(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_right_in, R.anim.card_animation_right_out, false);
	}
	
	public final void openFragmentFromMiddle(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_alpha_in, R.anim.card_animation_alpha_out, false);
	}
	
	public final void openFragmentFromLeftAndCloseActual(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_left_in, R.anim.card_animation_left_out, true);
	}
	
	public final void openFragmentFromRightAndCloseActual(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_right_in, R.anim.card_animation_right_out, true);
	}
	
	public final void openFragmentFromMiddleAndCloseActual(AbstractMainActivityFragment fragmentToOpen){
		openFragmentOrGoBack(fragmentToOpen, R.anim.card_animation_alpha_in, R.anim.card_animation_alpha_out, true);
	}
	
	/**
	 * The back-stack name and the tag are both the fragment's class name, so each class has one
	 * entry. For example, with stack [Main, A, B], opening A pops B and leaves A on top with no
	 * new transaction. Opening C pops nothing and finds no tag, so C is added. Opening A when A is
	 * already on top pops nothing, but the tag exists, so nothing happens. An empty stack always
	 * adds.
	 */
	public final void openFragmentOrGoBack(AbstractMainActivityFragment fragmentToOpen, int animEnter, int animExit, boolean closeActual) {
		if(mFragHolderId == 0)
			return;

		String backStateName = fragmentToOpen.getClass().getName();
		String fragmentTag = backStateName;
		
		FragmentManager manager = getFragmentManager();
		// Flag 0 pops only the entries above the newest entry with this name and returns false if
		// nothing was popped.
		boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

		if (!fragmentPopped && manager.findFragmentByTag(fragmentTag) == null || manager.getBackStackEntryCount() == 0) {
			if(closeActual){
				closeLastFragment();
			}
			
			FragmentTransaction ft = manager.beginTransaction();
			// The new fragment animates with animEnter. Later, when it is popped, it leaves with
			// animExit. The two middle slots use the nula animator.
			ft.setCustomAnimations(animEnter,
				R.animator.nula, R.animator.nula, animExit);
			if (replaceFragments){
				// replace removes the fragments already in the holder. add keeps them underneath.
				ft.replace(mFragHolderId, fragmentToOpen, fragmentTag);
			} else {
				ft.add(mFragHolderId, fragmentToOpen, fragmentTag);
			}
			// commit is asynchronous, so the new fragment is not yet found by tag or id right
			// after this call.
			ft.addToBackStack(backStateName).commit();
		}
	}

	protected final void closeLastFragment() {
		// Needs at least two entries, so the first (main) entry is never popped here.
		if(hasSubFragments()) {
			FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount()-1);
		    String backEntryName = backEntry.getName();
		    // The top entry's name matches the top entry itself, so the inclusive pop removes just
		    // that one entry, immediately.
		    getFragmentManager().popBackStackImmediate(backEntryName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
	}

	@SuppressWarnings("deprecation")
	private AlertDialog alertDialog;
	
	public final void showNoConnectionDialog() {
		// The dialog is built at most once per activity and only while it is running, because the
		// field is never cleared.
		if(alertDialog == null && mIsRunning) {
			alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setCancelable(false);
			alertDialog.setMessage(getString(R.string.no_connection_alert));
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});	        
			alertDialog.show();
		}
	}
	
	protected final void setActionBarTitle(String text) {
		if(mABHolder != null)
			mABHolder.ab_title.setText(text);
	}
	
	protected final void setActionBarTitle(int res) {
		if(mABHolder != null)
			mABHolder.ab_title.setText(res);
	}
	
	public void setResultDataOnCloseEnabled(boolean enabled) {
		this.mSetResultDataOnCloseEnabled = enabled;
	}
	
	@Override
	public void onBackPressed() {
		if(!hasSubFragments()) {
			if (mSetResultDataOnCloseEnabled)
				setResult(5544);
			finish();
		} else {
			// Back removes one sub-fragment at a time. The activity only closes once just the main
			// fragment is left.
			closeLastFragment();
		}
	}
	
	public void gotoMainFragment(){
		if(hasSubFragments()) {
			// Each pass pops one entry immediately, so the count falls until only the main entry
			// remains.
			while(hasSubFragments()) {
				closeLastFragment();
			}
		}
	}
	
	protected final void closeAllOpenedFragments() {
		// A null name with the inclusive flag empties the whole stack, including the main entry,
		// unlike gotoMainFragment.
		getFragmentManager().popBackStackImmediate((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}
	
	protected final boolean hasSubFragments() {
		/*
		 * We want to return false if there is only main fragment.
		 */
		return getFragmentManager().getBackStackEntryCount() > 1;
	}
	
	protected AbstractMainActivityFragment getActiveFragment() {
		if (mFragHolderId == 0)
			return null;
		// Whatever fragment is in the holder must be an AbstractMainActivityFragment, or this cast
		// fails.
		AbstractMainActivityFragment fragment = (AbstractMainActivityFragment) getFragmentManager().findFragmentById(mFragHolderId);
		return fragment;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// A child closed with 5544 makes this screen close with 5544 as well, whatever its own
		// flag is. For example, with A → B → C each started for result, backing out of C at its
		// root finishes B and then A.
		case 5544:
			setResult(5544);
			finish();
			break;
			
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private ProgressDialog loadingDialog;
	
	protected void showLoading() {
		if (mIsRunning) {
			// Created once and reused, so repeated calls show the same dialog.
			if (loadingDialog == null) {
				loadingDialog = new ProgressDialog(this);
				loadingDialog.setMessage(getString(R.string.loading_please_wait));
				loadingDialog.setCancelable(false);
			}
			loadingDialog.show();
		}
	}
	
	public void refreshTitle() {
		AbstractMainActivityFragment actualFragment = getActiveFragment();
		if(actualFragment != null) {
			String title = actualFragment.getTitle();
			// A fragment without a string title supplies a resource id instead.
			if(title == null){
				setActionBarTitle(actualFragment.getTitleResId());
			} else {
				setActionBarTitle(title);
			}
		}
	}
	
	protected void hideLoading() {
		// Safe to call before any showLoading, since the dialog may not exist yet.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
