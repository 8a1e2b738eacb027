/*
 * Hosts the tutorial pages in the R.id.fragment container with the filter, profile and search
 * buttons hidden and replaceFragments set for BaseActivity. The title is refreshed on every
 * back-stack change, so it follows the page on top.
 */
package cz.ixnenia.goodcall.screens;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.fragments.tutorial.TutorialPage1;

public class TutorialPagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaser_show_page);

        setHasFilterButton(false);
        setHasProfileButton(false);
        setHasSearchButton(false);

        setFragHolderId(R.id.fragment);
        replaceFragments = true;

        getFragmentManager().addOnBackStackChangedListener(
                this::refreshTitle);

        // Skipped on restore, where the fragment manager brings back the existing pages; adding
        // again would put a second first page on the back stack.
        if (savedInstanceState == null) {
            setActionBarTitle(R.string.tutorial);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment, new TutorialPage1());
            ft.addToBackStack("TutorialPage1");
            ft.commit();
        }
    }
}
