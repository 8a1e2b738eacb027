/*
 * Hosts a three-page pager of job lists (favorites at 0, all offers at 1, filtered at 2) with one
 * tab button per page, and keeps the tab selection, action-bar title, filter and search buttons
 * and analytics screen tags in step with the current page through onPageSelected. A notification
 * action from the launching or a new intent is parked in the DataHolder singleton by processIntent
 * and acted on once in onResume. On creation, filter settings saved in preferences are sent to the
 * server as a PutFilterRequest and reported to Localytics, and a successful PutFilterResponse then
 * deletes them. The activity registers itself with DataHolder in onCreate and onStart and clears
 * that reference in onStop.
 */
package cz.ixnenia.goodcall.screens;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.adapters.MainPagesAdapter;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.entities.FilterData;
import cz.ixnenia.goodcall.entities.IdData;
import cz.ixnenia.goodcall.requests.PutFilterRequest;
import cz.ixnenia.goodcall.responses.PutFilterResponse;
import cz.ixnenia.goodcall.screens.fragments.JobsFragment;
import cz.ixnenia.goodcall.utils.PrefsHelper;

import java.util.HashMap;
import java.util.HashSet;

public class MainActivity extends BaseJobsActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, APICallListener {
    @InjectView(R.id.fragments)
    ViewPager vP_fragments;
    @InjectView(R.id.btn_favorites)
    TextView btn_favorites;
    @InjectView(R.id.btn_all)
    TextView btn_all;
    @InjectView(R.id.btn_filter)
    TextView btn_filter;
    /**
     * Created once by createAdapterIfNull; the null check there keeps a second call from replacing
     * the pager's adapter.
     */
    private MainPagesAdapter mAdapter;
    private View.OnClickListener mSearchListener;
    private boolean fromLoginScreen = false;
    private boolean viewsInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // enable push notifications
        Localytics.setPushDisabled(false);

        // subscribe to push notifications
        Localytics.registerPush("YOUR_GCM_SENDER_ID");

        // The OR means the flag only ever turns from false to true, so a later intent without the
        // extra cannot clear it.
        fromLoginScreen = fromLoginScreen || getIntent().getBooleanExtra("fromLoginScreen", false);

        // Runs before the views exist because it only stores the intent's notification action in
        // DataHolder; onResume acts on it after the pager is set up.
        processIntent(getIntent());
        DataHolder.getInstance().setMainActivity(this);
        setContentView(R.layout.activity_main);
        // Must follow setContentView because injection looks the four views up in the layout just
        // set, and setupListeners and createAdapterIfNull dereference them right after.
        ButterKnife.inject(this);
        setupListeners();
        setHasBackButton(false);
        setHasSearchButton(false);

        createAdapterIfNull();
        viewsInitialized = true;

        // A fragment being pushed or popped can change what the current page shows, so tab state,
        // title and buttons are rebuilt for the current page after every back-stack change.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onPageSelected(vP_fragments.getCurrentItem());
            }
        });

        // Runs on every creation but does nothing unless preferences still hold saved filter
        // settings.
        checkForExistingSettingsFilterEntities();
    }

    private void setupListeners() {
        // With three pages, an offscreen limit of 2 keeps every page's fragment alive whichever
        // page is shown.
        vP_fragments.setOffscreenPageLimit(2);
        vP_fragments.addOnPageChangeListener(this);
        btn_all.setOnClickListener(this);
        btn_favorites.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-registers after onStop cleared the reference, so DataHolder points at this activity
        // only while it is started.
        DataHolder.getInstance().setMainActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DataHolder.getInstance().setMainActivity(null);
    }

    private void createAdapterIfNull() {
        if (mAdapter == null) {
            mAdapter = new MainPagesAdapter(getFragmentManager());
            vP_fragments.setAdapter(mAdapter);
            // The first page shown is 2, the filtered offers, without animation; because of the
            // null check, a repeated call keeps whatever page is current.
            vP_fragments.setCurrentItem(2, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending notification is handled before the page refresh because an action can switch
        // pages. onPageSelected is then called directly, so tab state, title and analytics are
        // refreshed on every resume even when the page did not change.
        handleNotificationAction();
        onPageSelected(vP_fragments.getCurrentItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    /**
     * Keeps the first pending action: while one is still unhandled, a newer intent's extras are
     * ignored. Extras that are missing are stored as null.
     */
    private void processIntent(Intent intent) {
        if (!DataHolder.getInstance().hasNotificationAction()) {
            DataHolder.getInstance().setNotificationActionAndData(intent.getStringExtra("notificationAction"), intent.getStringExtra("notificationActionData"));
        }
    }

    private void handleNotificationAction() {
        if (DataHolder.getInstance().hasNotificationAction()) {
            String action = DataHolder.getInstance().getNotificationAction();
            String actionData = DataHolder.getInstance().getNotificationActionData();
            // Cleared before dispatch so the action runs only once, even when handling it starts
            // another activity and this one later resumes again.
            DataHolder.getInstance().resetNotificationActionAndData();

            closeAllOpenedFragments();

            // An action string that matches no branch is dropped, after the pending action has
            // already been cleared and the opened fragments closed.
            if (action.equals("OPEN_JOBS")) {
                switchToAllJobs();
            } else if (action.equals("OPEN_MY_JOBS")) {
                switchToMyJobs();
            } else if (action.equals("OPEN_JOB_DETAIL")) {
                Intent intent = new Intent(this, JobDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // actionData must be a decimal integer string; for example "42" becomes the
                // Integer extra 42, and any other text makes Integer.valueOf throw
                // NumberFormatException.
                intent.putExtra("id", Integer.valueOf(actionData));
                startActivity(intent);
            } else if (action.equals("OPEN_QUESTS")) {
                // OPEN_PROFILE passes a null action, the other profile-related actions pass their
                // own name, and only the category and item-detail actions pass data along.
                openProfile(action, null);
            } else if (action.equals("OPEN_PROFILE")) {
                openProfile(null, null);
            } else if (action.equals("OPEN_ESHOP")) {
                openProfile(action, null);
            } else if (action.equals("OPEN_ESHOP_CATEGORY")) {
                openProfile(action, actionData);
            } else if (action.equals("OPEN_ESHOP_ITEM_DETAIL")) {
                openProfile(action, actionData);
            } else if (action.equals("OPEN_FILTER")) {
                openFilter();
            }
        }
    }

    /**
     * Page indices used throughout: 0 favorites, 1 all offers, 2 filtered. Both public switches
     * animate.
     */
    public void switchToAllJobs() {
        vP_fragments.setCurrentItem(1, true);
    }

    public void switchToMyJobs() {
        vP_fragments.setCurrentItem(0, true);
    }

    @Override
    public void onClick(View v) {
        // The ids are distinct, so at most one of these independent checks matches, and a click on
        // any other view does nothing. The page change reaches onPageSelected through the pager
        // listener only when the page actually changes.
        if (v.getId() == R.id.btn_favorites)
            vP_fragments.setCurrentItem(0, true);
        if (v.getId() == R.id.btn_all)
            vP_fragments.setCurrentItem(1, true);
        if (v.getId() == R.id.btn_filter)
            vP_fragments.setCurrentItem(2, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. 111 from any child shows a toast, 5544 is
        // passed up to this activity's own caller before it finishes, and every other code goes to
        // the base class.
        switch (resultCode) {
            case 111:
                Toast.makeText(this, "filtered", Toast.LENGTH_SHORT).show();
                break;
            case 5544:
                setResult(5544);
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onBackPressed() {
        // The current page's fragment gets the back press first. The activity handles it only when
        // that page has no fragment yet or the fragment returns false.
        JobsFragment fragment = getFragment(vP_fragments.getCurrentItem());
        if (fragment == null || !fragment.onBackPressed())
            super.onBackPressed();
    }

    private JobsFragment getFragment(int pos) {
        // The tag is built from the pager id and the position, e.g. "android:switcher:" +
        // R.id.fragments + ":1" for page 1. findFragmentByTag returns null when no fragment has
        // that tag, such as a page not created yet.
        return (JobsFragment) getFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.fragments + ":" + pos);
    }

    @Override
    public void onPageSelected(int position) {
        // All three tabs are cleared first, so exactly one ends up selected for positions 0 to 2.
        // Any other position leaves none selected and sets no screen name, though the screen view
        // is still sent.
        btn_favorites.setSelected(false);
        btn_all.setSelected(false);
        btn_filter.setSelected(false);

        Log.d("Fragment", "position: " + position + " frag: " + getFragment(position));
        // The fragment passed here may be null when the page's fragment has not been created yet.
        setHasSearchButton(true, getFragment(position));

        switch (position) {
            case 0:
                btn_favorites.setSelected(true);
                setActionBarTitle(R.string.favorite_offers);
                setHasFilterButton(false);

                // Every page change opens a Localytics session, tags the screen and uploads, so
                // swiping back and forth tags a screen each time.
                Localytics.openSession();
                Localytics.tagScreen("FAVOURED_OFFERS");
                Localytics.upload();
                tracker.setScreenName("FAVOURED_OFFERS");
                break;
            case 1:
                btn_all.setSelected(true);
                setActionBarTitle(R.string.all_offers);
                setHasFilterButton(false);

                Localytics.openSession();
                Localytics.tagScreen("ALL_OFFERS");
                Localytics.upload();
                tracker.setScreenName("ALL_OFFERS");
                break;
            case 2:
                btn_filter.setSelected(true);
                setActionBarTitle(R.string.filtered_offers);
                setHasFilterButton(true);

                Localytics.openSession();
                Localytics.tagScreen("FILTERED_OFFERS");
                Localytics.upload();
                tracker.setScreenName("FILTERED_OFFERS");
                break;
        }

        // Need to send a screen view manually.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Converts each stored enum set into IdData entries by getID; for example, stored positions
     * DEVELOPER and HR become two category entries. The stored entries stay until onCallSuccessful
     * sees a PutFilterResponse, so a request that does not succeed is sent again on a later
     * creation.
     */
    public void checkForExistingSettingsFilterEntities() {
        if (PrefsHelper.doSettingsFilterEntriesExist(this)) {
            HashSet<Positions> categories = PrefsHelper.getSettingsFilterPositions(this);
            HashSet<Industries> industries = PrefsHelper.getSettingsFilterIndustries(this);
            HashSet<Locations> locations = PrefsHelper.getSettingsFilterLocations(this);
            InitialSettingsActivity.SalaryMode salaryMode = PrefsHelper.getSettingsFilterCurrencyMode(this);
            int salary = PrefsHelper.getSettingsFilterSalary(this);

            FilterData filterData = new FilterData();
            for (Positions category : categories) {
                filterData.categories.add(new IdData(category.getID()));
            }
            for (Industries industry : industries) {
                filterData.industries.add(new IdData(industry.getID()));
            }
            for (Locations location : locations) {
                filterData.locations.add(new IdData(location.getID()));
            }

            // Modes other than CZK and EUR leave currency at whatever value FilterData holds.
            switch (salaryMode) {
                case CZK:
                    filterData.currency = "CZK";
                    break;
                case EUR:
                    filterData.currency = "EUR";
                    break;
            }

            filterData.salary = salary;
            // Every upload built from stored settings asks for instant push.
            filterData.pushRate = "INSTANTLY";
            // This activity is the listener, so the reply arrives in onCallSuccessful. The
            // Localytics event is sent right away, without waiting for that reply.
            ACGC.instance(this).sendRequest(new PutFilterRequest(filterData), this);
            sendFilterDataToLocalytics(filterData);
        }
    }

    /**
     * Builds one event from the currency, the salary under a key named after it, and one key with
     * an empty value for each chosen position, industry and location. For example, EUR with salary
     * 2000 gives SALARY_CURRENCY=EUR and SALARY_EUR=2000. An id that matches none of the listed
     * constants adds no key, and a repeated id sets the same key again.
     */
    private void sendFilterDataToLocalytics(FilterData filterData) {
        HashMap<String, String> chosenDataForLocalytics = new HashMap<>();

        chosenDataForLocalytics.put("SALARY_CURRENCY", filterData.currency);
        if (filterData.currency.equals("CZK"))
            chosenDataForLocalytics.put("SALARY_CZK", String.valueOf(filterData.salary));
        else if (filterData.currency.equals("EUR"))
            chosenDataForLocalytics.put("SALARY_EUR", String.valueOf(filterData.salary));

        for (IdData data : filterData.categories) {
            if (data.id == Positions.ADMINISTRATION.getID())
                chosenDataForLocalytics.put("POSITION_ADMINISTRATION", "");
            if (data.id == Positions.DEVELOPER.getID())
                chosenDataForLocalytics.put("POSITION_DEVELOPER", "");
            if (data.id == Positions.ENGINEER.getID())
                chosenDataForLocalytics.put("POSITION_ENGINEER", "");
            if (data.id == Positions.FINANCE.getID())
                chosenDataForLocalytics.put("POSITION_FINANCE", "");
            if (data.id == Positions.HR.getID())
                chosenDataForLocalytics.put("POSITION_HR", "");
            if (data.id == Positions.MARKETING.getID())
                chosenDataForLocalytics.put("POSITION_MARKETING", "");
            if (data.id == Positions.PRODUCTION.getID())
                chosenDataForLocalytics.put("POSITION_PRODUCTION", "");
            if (data.id == Positions.SUPPORT.getID())
                chosenDataForLocalytics.put("POSITION_SUPPORT", "");
            if (data.id == Positions.SALES.getID())
                chosenDataForLocalytics.put("POSITION_SALES", "");
        }

        for (IdData data : filterData.industries) {
            if (data.id == Industries.banking_and_finance.getID())
                chosenDataForLocalytics.put("INDUSTRY_BANKING_AND_FINANCE", "");
            if (data.id == Industries.consulting_and_legal.getID())
                chosenDataForLocalytics.put("INDUSTRY_CONSULTING_AND_LEGAL", "");
            if (data.id == Industries.fmcg_and_retail.getID())
                chosenDataForLocalytics.put("INDUSTRY_FMCG_AND_RETAIL", "");
            if (data.id == Industries.hardware_software.getID())
                chosenDataForLocalytics.put("INDUSTRY_HARDWARE_SOFTWARE", "");
            if (data.id == Industries.healthcare_and_pharma.getID())
                chosenDataForLocalytics.put("INDUSTRY_HEALTHCARE_AND_PHARMA", "");
            if (data.id == Industries.industry_and_manufacturing.getID())
                chosenDataForLocalytics.put("INDUSTRY_INDUSTRY_AND_MANUFACTURING", "");
            if (data.id == Industries.it_services.getID())
                chosenDataForLocalytics.put("INDUSTRY_IT_SERVICES", "");
            if (data.id == Industries.real_estates_and_construction.getID())
                chosenDataForLocalytics.put("INDUSTRY_REAL_ESTATES_AND_CONSTRUCTION", "");
            if (data.id == Industries.telco.getID())
                chosenDataForLocalytics.put("INDUSTRY_TELCO", "");
        }

        for (IdData data : filterData.locations) {
            if (data.id == Locations.PRAGUE.getID())
                chosenDataForLocalytics.put("LOCATION_PRAGUE", "");
            if (data.id == Locations.OTHERCZ.getID())
                chosenDataForLocalytics.put("LOCATION_OTHERCZ", "");
            if (data.id == Locations.BANKOBYSTR.getID())
                chosenDataForLocalytics.put("LOCATION_BANKOBYSTR", "");
            if (data.id == Locations.BRATISLAVA.getID())
                chosenDataForLocalytics.put("LOCATION_BRATISLAVA", "");
            if (data.id == Locations.KOSICE.getID())
                chosenDataForLocalytics.put("LOCATION_KOSICE", "");
            if (data.id == Locations.NITRA.getID())
                chosenDataForLocalytics.put("LOCATION_NITRA", "");
            if (data.id == Locations.PRESOV.getID())
                chosenDataForLocalytics.put("LOCATION_PRESOV", "");
            if (data.id == Locations.TRENCIANY.getID())
                chosenDataForLocalytics.put("LOCATION_TRENCIANY", "");
            if (data.id == Locations.TRNAVA.getID())
                chosenDataForLocalytics.put("LOCATION_TRNAVA", "");
            if (data.id == Locations.ZILINA.getID())
                chosenDataForLocalytics.put("LOCATION_ZILINA", "");
            if (data.id == Locations.OTHERSK.getID())
                chosenDataForLocalytics.put("LOCATION_OTHERSK", "");
        }

        Localytics.tagEvent("USER_CHANGED_FILTER_SETTINGS", chosenDataForLocalytics);
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        // The base class handles every response first. Only a PutFilterResponse then deletes the
        // stored settings and clears the wizard flag, which stops them from being sent again on a
        // later creation.
        super.onCallSuccessful(response);

        if (response instanceof PutFilterResponse) {
            PrefsHelper.deleteAllSettingsFilterEntries(this);
            PrefsHelper.setShowWizardFlag(this, false);
        }
    }
}
