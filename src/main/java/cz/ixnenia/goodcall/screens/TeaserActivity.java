/*
 * Shows a three-page teaser pager on first run, or when the wizard should be shown and no settings
 * filter entries exist; otherwise it opens login and finishes. A background thread wakes every
 * five seconds and, unless stopped, asks the UI thread to advance one page. It skips one wake-up
 * after the user changes the page. onDestroy sets the stop signal, so the thread exits after its
 * current sleep.
 */
package cz.ixnenia.goodcall.screens;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.fragments.teaser.TeaserPageFragment;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.utils.ScreenOpener;
import cz.ixnenia.goodcall.views.RestrictedSwipeViewPager;

public class TeaserActivity extends Activity {
	
	/**
	 * Page believed to be shown, kept in step by the page listener for user swipes and by
	 * switchFragments for automatic ones; stays within 0 to 2.
	 */
	private int fragmentNumber = 0;
	
	
	/**
	 * Set through setStopSignal, also when the activity is destroyed, and read by the slideshow
	 * thread and switchFragments.
	 */
	volatile boolean stopSignal = false;


	public void setStopSignal(){
		stopSignal = true;
	}
	private long lastSwipe = -1;
	/**
	 * Set when the user selects a page and cleared by the slideshow thread after it skips one
	 * advance.
	 */
	private boolean manual = false;
	private long SLEEP_TIME = 5000;//in miliseconds
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(PrefsHelper.isFirstRun(this) || (PrefsHelper.shouldShowWizard(this) && !PrefsHelper.doSettingsFilterEntriesExist(this))){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_teaser);
			
			
			
			
			viewPager = (RestrictedSwipeViewPager) findViewById(R.id.fragment);
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
				
				
				@Override
				public void onPageScrolled(int position, float positionOffset, 	int positionOffsetPixels) {

				}
				
				public void onPageSelected(int position) {
					// Automatic swipes go to the page switchFragments has already stored, so only
					// selecting a different page counts as manual.
					if(position != fragmentNumber){
						fragmentNumber = position;
						manual = true;
					}
				}
				
			});			
			viewPager.setAdapter(new PageAdapter(getFragmentManager(), this));
			viewPager.setCurrentItem(fragmentNumber);
			viewPager.setPageTransformer(false, new DefaultTransformer());
			
			// Auto-advances the pages until stopped; a manual swipe skips one cycle
			Thread slideshow = new Thread(new Runnable() {
				
				@Override
				public void run() {
					while(!stopSignal){
						try {
							Thread.sleep(SLEEP_TIME);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Checked again after the sleep, so no advance is posted if the stop came
						// during it.
						if(!stopSignal)
							if(!manual)
								TeaserActivity.this.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										TeaserActivity.this.switchFragments();								
									}
								});
							else manual = false;
					}					
				}
			});
			slideshow.start();
			
			
		}else{
			ScreenOpener.openLoginActivityAndFinish(this);
		}
		
		
		
	}
	
	RestrictedSwipeViewPager viewPager;
	
	private class PageAdapter extends FragmentStatePagerAdapter {
		
		TeaserActivity activity;
		public PageAdapter(FragmentManager fm, TeaserActivity _activity) {
			super(fm);
			activity = _activity;
		}

		@Override
		public Fragment getItem(int page) {
			return TeaserPageFragment.newInstance(activity, page);
		}

		@Override
		public int getCount() {
			// Fixed page count; switchFragments clamps fragmentNumber to the same limit.
			return 3;
		}
		
	}
	

	

	private Handler rotationHandler;
	
	public void switchFragments(){
		if(!stopSignal){
		fragmentNumber++;
		// Example: on page 2 the increment gives 3, which is not swiped to and is set back to 2,
		// so the last page stays shown while the thread keeps waking.
		if(fragmentNumber < 3){
			viewPager.automaticSwipe(fragmentNumber);;
		}else{
			fragmentNumber = 2;
		}	
	}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Localytics.openSession();
		Localytics.tagScreen("TEASER");
		Localytics.upload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setStopSignal();
	}

}
