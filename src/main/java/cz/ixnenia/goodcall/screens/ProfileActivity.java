/*
 * Shows the user's profile in a single fragment container, starting with ProfileFragment, and
 * opens a quests or e-shop screen on top when the intent carries an extra_action. After every
 * back-stack change, the title and logout button are refreshed from the topmost entry. The action
 * is read in onResume, so a fresh start and onNewIntent both lead to it, and it is removed from
 * the intent once read.
 */
package cz.ixnenia.goodcall.screens;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.fragments.EshopCategoriesFragment;
import cz.ixnenia.goodcall.screens.fragments.EshopItemDetailFragment;
import cz.ixnenia.goodcall.screens.fragments.EshopItemsFragment;
import cz.ixnenia.goodcall.screens.fragments.ProfileFragment;
import cz.ixnenia.goodcall.screens.fragments.QuestsFragment;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setHasFilterButton(false);
        setHasProfileButton(false);
        setHasSearchButton(false);
        setFragHolderId(R.id.fragment);
        // Replaced, not added, so the fragment underneath resumes (and reloads) on the way back.
        replaceFragments = true;

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshTitle();
                refreshLogout();
            }
        });

        // Only a first creation opens ProfileFragment. After recreation the fragment manager
        // restores the back stack itself, so only the title and logout button are refreshed from
        // it.
        if (savedInstanceState == null) {
            setActionBarTitle(R.string.profile);
            openFragmentNoAnim(new ProfileFragment());
        } else {
            refreshTitle();
            refreshLogout();
        }

        // Set the name of the Tracker to profile.
        tracker.setScreenName("PROFILE");

        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Needs at least one back-stack entry and relies on each entry's name also being its
     * fragment's tag. The logout button shows only when that top fragment is a ProfileFragment.
     */
    private void refreshLogout() {
        FragmentManager.BackStackEntry backEntry = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1);
        String backEntryName = backEntry.getName();
        Fragment fragment = getFragmentManager().findFragmentByTag(backEntryName);
        if (fragment instanceof ProfileFragment)
            setHasLogoutButton(true, (ProfileFragment) fragment);
        else
            setHasLogoutButton(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume, which follows, acts on the new extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateIntent();
    }

    private void updateIntent() {
        Intent intent = getIntent();

        String action = intent.getStringExtra("extra_action");
        // Acted on once: a later resume must not open the same screen again.
        intent.removeExtra("extra_action");
        // Null when the extra was absent or has already been consumed. OPEN_PROFILE needs no step
        // because the profile is already the base screen, and unknown actions are ignored.
        if (action != null) {
            String actionData = intent.getStringExtra("extra_data");

            if (action.equals("OPEN_QUESTS")) {
                openFragmentFromRight(new QuestsFragment());
            } else if (action.equals("OPEN_PROFILE")) {
                // nothing
            } else if (action.equals("OPEN_ESHOP")) {
                openFragmentFromLeft(new EshopCategoriesFragment());
            } else if (action.equals("OPEN_ESHOP_CATEGORY")) {
                // actionData is parsed as an integer id, e.g. "7" gives 7. Any non-numeric text
                // makes Integer.valueOf throw NumberFormatException.
                openFragmentFromLeft(new EshopItemsFragment(Integer.valueOf(actionData)));
            } else if (action.equals("OPEN_ESHOP_ITEM_DETAIL")) {
                openFragmentFromLeft(new EshopItemDetailFragment(Integer.valueOf(actionData)));
            }
        }
    }


}
