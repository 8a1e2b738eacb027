/*
 * Hosts a four-page setup flow in a swipe-restricted view pager; each page fragment is created
 * with this activity and can reach the shared SettingsDataHolder, the salary mode and the salary
 * bounds through its getters. Page changes arrive in onPageSelected, which sets the title and
 * back-button visibility, reports the screen to analytics and records currentVisibleFragment, the
 * index that requestTitleChange, checkPagingEnabled and onBackPressed switch on. Moves between
 * pages go through switchFragment. The holder's sets, the salary and the mode are written to the
 * saved instance bundle and restored in onCreate, and goToNextActivity stores them in preferences
 * before opening login and finishing.
 */
package cz.ixnenia.goodcall.screens;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.google.android.gms.analytics.HitBuilders;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.dataholders.SettingsDataHolder;
import cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsIndustryFragment;
import cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsLocationFragment;
import cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsPositionFragment;
import cz.ixnenia.goodcall.screens.fragments.teaser.InitialSettingsSalaryFragment;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.views.RestrictedSwipeViewPager;

import java.util.HashSet;

public class InitialSettingsActivity extends BaseActivity {

    /**
     * Page indices shared by the adapter, the page listener and onBackPressed; they must stay 0 to
     * 3 in pager order, because getCount returns 4 and getItem maps a pager position straight to
     * these values.
     */
    public final static int FRAGMENT_POSITIONS_INDEX = 0;
    public final static int FRAGMENT_INDUSTRIES_INDEX = 1;
    public final static int FRAGMENT_LOCATIONS_INDEX = 2;
    public final static int FRAGMENT_SALARY_INDEX = 3;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate, where each one is used
     * only if the bundle contains it.
     */
    private final static String SAVE_STATE_KEY_POSITIONS = "SAVE_STATE_KEY_POSITIONS";
    private final static String SAVE_STATE_KEY_INDUSTRIES = "SAVE_STATE_KEY_INDUSTRIES";
    private final static String SAVE_STATE_KEY_LOCATIONS = "SAVE_STATE_KEY_LOCATIONS";
    private final static String SAVE_STATE_KEY_SALARY = "SAVE_STATE_KEY_SALARY";
    private final static String SAVE_STATE_KEY_SALARY_MODE = "SAVE_STATE_KEY_SALARY_MODE";

    public enum SalaryMode {CZK, EUR}

    private RestrictedSwipeViewPager viewPager;
    private PageAdapter pageAdapter;

    private SettingsDataHolder dataHolder = new SettingsDataHolder();

    /**
     * CZK is the mode until a saved bundle restores another one or setSalaryMode replaces it.
     */
    private SalaryMode salaryMode = SalaryMode.CZK;

    /**
     * Slider bounds and steps per currency, exposed only through getters; nothing in this class
     * changes them after construction.
     */
    private int minCZK = 20000;
    private int maxCZK = 150000;
    private int minEUR = 600;
    private int maxEUR = 5000;

    private int stepCZK = 5000;
    private int stepEUR = 100;

    /**
     * Index of the page last selected; it starts at 0 to match setCurrentItem(0) and is updated
     * only in onPageSelected.
     */
    int currentVisibleFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaser);

        viewPager = (RestrictedSwipeViewPager) findViewById(R.id.fragment);
        viewPager.setCanContinue(false);

        // The adapter receives the activity so that every page fragment it creates is given a
        // reference to it.
        pageAdapter = new PageAdapter(getFragmentManager(), this);

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setPageTransformer(false, new DefaultTransformer());

        setHasFilterButton(false);
        setHasProfileButton(false);
        setHasSearchButton(false);
        setHasBackButton(false);

        // Each value is restored only when its key exists, so a missing key keeps the defaults
        // from new SettingsDataHolder() and the CZK mode.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SAVE_STATE_KEY_INDUSTRIES)) {
                dataHolder.setDesiredIndustries((HashSet) savedInstanceState.getSerializable(SAVE_STATE_KEY_INDUSTRIES));
            }

            if (savedInstanceState.containsKey(SAVE_STATE_KEY_POSITIONS)) {
                dataHolder.setDesiredPositions((HashSet) savedInstanceState.getSerializable(SAVE_STATE_KEY_POSITIONS));
            }

            if (savedInstanceState.containsKey(SAVE_STATE_KEY_LOCATIONS)) {
                dataHolder.setDesiredLocations((HashSet) savedInstanceState.getSerializable(SAVE_STATE_KEY_LOCATIONS));
            }

            if (savedInstanceState.containsKey(SAVE_STATE_KEY_SALARY)) {
                dataHolder.setSalary(savedInstanceState.getInt(SAVE_STATE_KEY_SALARY));
            }

            if (savedInstanceState.containsKey(SAVE_STATE_KEY_SALARY_MODE)) {
                salaryMode = (SalaryMode) savedInstanceState.getSerializable(SAVE_STATE_KEY_SALARY_MODE);
            }
        }

        // setCurrentItem(0) ran before this listener was attached, so no onPageSelected fires for
        // the first page; its title is set directly on the next line and no screen view is sent
        // for it until a page is selected.
        setViewPagerListener();
        setActionBarTitle(R.string.initial_settings_position);
    }

    private void setViewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first page hides the back button, since back there finishes the
                // activity; every other page shows it. The tracker keeps the screen name set here
                // for the shared send after the switch, so a position outside 0 to 3 sends the
                // previous name again.
                switch (position) {
                    case FRAGMENT_POSITIONS_INDEX:
                        setActionBarTitle(R.string.initial_settings_position);
                        tracker.setScreenName("INITIAL_POSITIONS");
                        setHasBackButton(false);
                        Localytics.openSession();
                        Localytics.tagScreen("INITIAL_POSITIONS");
                        Localytics.upload();

                        break;
                    case FRAGMENT_INDUSTRIES_INDEX:
                        setActionBarTitle(R.string.initial_settings_industry);
                        tracker.setScreenName("INITIAL_INDUSTRIES");
                        setHasBackButton(true);
                        Localytics.openSession();
                        Localytics.tagScreen("INITIAL_INDUSTRIES");
                        Localytics.upload();
                        break;
                    case FRAGMENT_LOCATIONS_INDEX:
                        setActionBarTitle(R.string.initial_settings_country);
                        tracker.setScreenName("INITIAL_LOCATIONS");
                        setHasBackButton(true);
                        Localytics.openSession();
                        Localytics.tagScreen("INITIAL_LOCATIONS");
                        Localytics.upload();
                        break;
                    case FRAGMENT_SALARY_INDEX:
                        setActionBarTitle(R.string.initial_settings_salary);
                        tracker.setScreenName("INITIAL_SALARY");
                        setHasBackButton(true);
                        Localytics.openSession();
                        Localytics.tagScreen("INITIAL_SALARY");
                        Localytics.upload();
                        break;
                }
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                // Recorded after the per-page work so checkPagingEnabled, called next, switches on
                // the page that was just selected.
                currentVisibleFragment = position;
                checkPagingEnabled();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Pages call this to change the title; the request is ignored unless fragmentId is the page
     * shown, so a neighbouring page kept alive by the pager cannot overwrite it. Example: with
     * page 1 visible, a call with fragmentId 2 does nothing.
     */
    public void requestTitleChange(int titleId, int fragmentId) {
        if (currentVisibleFragment == fragmentId) {
            // fragment is visible, we can change according to it
            setActionBarTitle(titleId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void checkPagingEnabled() {
        switch (currentVisibleFragment) {
            case FRAGMENT_POSITIONS_INDEX:
                if (dataHolder.positionEmpty()) {
                    viewPager.setCanContinue(false);
                } else {
                    viewPager.setCanContinue(false);
                }
                break;
            case FRAGMENT_INDUSTRIES_INDEX:
                if (dataHolder.industryEmpty()) {
                    viewPager.setCanContinue(false);
                } else {
                    viewPager.setCanContinue(false);
                }
                break;
            case FRAGMENT_LOCATIONS_INDEX:
                if (dataHolder.locationEmpty()) {
                    viewPager.setCanContinue(false);
                } else {
                    viewPager.setCanContinue(false);
                }
                break;
            case FRAGMENT_SALARY_INDEX:
                if (dataHolder.getSalary() == null) {
                    viewPager.setCanContinue(false);
                } else {
                    viewPager.setCanContinue(false);
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The three sets are always written; the salary is written only when set, so the
        // containsKey check in onCreate leaves it unset after restore.
        if (outState != null) {
            outState.putSerializable(SAVE_STATE_KEY_POSITIONS, dataHolder.getDesiredPositions());
            outState.putSerializable(SAVE_STATE_KEY_INDUSTRIES, dataHolder.getDesiredIndustries());
            outState.putSerializable(SAVE_STATE_KEY_LOCATIONS, dataHolder.getDesiredLocations());
            if (dataHolder.getSalary() != null) {
                outState.putSerializable(SAVE_STATE_KEY_SALARY, dataHolder.getSalary());
            }
            outState.putSerializable(SAVE_STATE_KEY_SALARY_MODE, salaryMode);

        }
        // super runs after the custom keys are added, so they travel in the same bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * onBackPressed uses this to step from page 1 to 0 and from page 3 to 2; the pager performs
     * the move.
     */
    public void switchFragment(final int id) {
        viewPager.automaticSwipe(id);
    }

    public void setCanContinue(boolean canContinue) {
        if (canContinue) {
            viewPager.setCanContinue(false);
        } else
            viewPager.setCanContinue(false);
    }

    /**
     * Creates the pages by index and passes the activity to each one. locationFragment is kept
     * because onBackPressed forwards to it on the locations page. It is assigned whenever that page
     * is instantiated, also when a recreated activity gets it back without getItem.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {


        /**
         * Kept so onBackPressed can forward to the locations page; stays null until that page has
         * been instantiated once.
         */
        InitialSettingsLocationFragment locationFragment;
        InitialSettingsActivity activity;

        public PageAdapter(FragmentManager fm, InitialSettingsActivity activity) {
            super(fm);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // One page per index constant, 0 to 3.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 fall back to a new first page.
            switch (position) {
                case FRAGMENT_POSITIONS_INDEX:
                    // getItem runs when the pager first creates a page, which can happen before it
                    // is shown, so this tag marks the page's creation rather than its display.
                    Localytics.tagScreen("Positions");
                    return InitialSettingsPositionFragment.newInstance(activity);
                case FRAGMENT_INDUSTRIES_INDEX:
                    return InitialSettingsIndustryFragment.newInstance(activity);
                case FRAGMENT_LOCATIONS_INDEX:
                    locationFragment = (InitialSettingsLocationFragment) InitialSettingsLocationFragment.newInstance(activity);
                    return locationFragment;
                case FRAGMENT_SALARY_INDEX:
                    return InitialSettingsSalaryFragment.newInstance(activity);
                default:
                    Localytics.tagScreen("Positions");
                    return InitialSettingsPositionFragment.newInstance(activity);
            }


        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == FRAGMENT_LOCATIONS_INDEX) {
                locationFragment = (InitialSettingsLocationFragment) fragment;
            }
            return fragment;
        }
    }


    @Override
    public void onBackPressed() {
        // The locations case dereferences locationFragment; it is reached only after page 2 was
        // selected, and the pager instantiates a page before selecting it, so instantiateItem has
        // set the field by then.
        switch (currentVisibleFragment) {

            case FRAGMENT_POSITIONS_INDEX:
                // Finishing here leaves without calling goToNextActivity, so nothing chosen is
                // stored in preferences.
                this.finish();
                break;
            case FRAGMENT_INDUSTRIES_INDEX:
                switchFragment(FRAGMENT_POSITIONS_INDEX);

                break;
            case FRAGMENT_LOCATIONS_INDEX:
                pageAdapter.locationFragment.onBackPressed();

                break;
            case FRAGMENT_SALARY_INDEX:
                switchFragment(FRAGMENT_LOCATIONS_INDEX);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live holder, not a copy, so any change made through it is what
     * onSaveInstanceState and goToNextActivity later read.
     */
    public SettingsDataHolder getDataHolder() {
        return dataHolder;
    }

    public SalaryMode getSalaryMode() {
        return salaryMode;
    }

    /**
     * The value is stored unchecked; a null is saved to the bundle and passed to preferences as it
     * is.
     */
    public void setSalaryMode(SalaryMode salaryMode) {
        this.salaryMode = salaryMode;
    }

    public int getMinCZK() {
        return minCZK;
    }

    public int getMaxCZK() {
        return maxCZK;
    }

    public int getMinEUR() {
        return minEUR;
    }

    public int getMaxEUR() {
        return maxEUR;
    }

    public int getStepCZK() {
        return stepCZK;
    }

    public int getStepEUR() {
        return stepEUR;
    }

    /**
     * Preferences are written before login starts; finish then removes this activity so back from
     * login does not return to the setup flow.
     */
    public void goToNextActivity() {
        PrefsHelper.setInitialSettingsFilter(this, dataHolder.getDesiredPositions(), dataHolder.getDesiredIndustries(), dataHolder.getDesiredLocations(), dataHolder.getSalary(), salaryMode);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

    }
}
