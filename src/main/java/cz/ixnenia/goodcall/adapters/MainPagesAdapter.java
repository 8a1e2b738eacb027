/*
 * Supplies the three pages of a fragment pager, each a JobsFragment whose ARG_TYPE argument
 * selects favorite, all or filter mode. The pager reads getCount for the number of pages and calls
 * getItem whenever it needs a page built, and the fragment built last for each kind stays in a
 * field.
 */
package cz.ixnenia.goodcall.adapters;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import cz.ixnenia.goodcall.screens.fragments.JobsFragment;

public class MainPagesAdapter extends FragmentPagerAdapter {
    
    /**
     * Only getItem writes these three fields, and nothing in this class reads them.
     */
    JobsFragment allJobsFragment;
    JobsFragment favoriteJobsFragment;
    JobsFragment filterJobsFragment;

    public MainPagesAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public JobsFragment getItem(int index) {
        // Position 0 gets TYPE_FAVORITE, position 1 TYPE_ALL, and any other index TYPE_FILTER. Each
        // call builds a new fragment and overwrites the matching field.
        switch (index) {
            case 0:
                favoriteJobsFragment = new JobsFragment();
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt(JobsFragment.ARG_TYPE, JobsFragment.TYPE_FAVORITE);
                    favoriteJobsFragment.setArguments(bundle);
                }
                return favoriteJobsFragment;
            case 1:
                allJobsFragment = new JobsFragment();
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt(JobsFragment.ARG_TYPE, JobsFragment.TYPE_ALL);
                    allJobsFragment.setArguments(bundle);
                }
                return allJobsFragment;
            default:
                filterJobsFragment = new JobsFragment();
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt(JobsFragment.ARG_TYPE, JobsFragment.TYPE_FILTER);
                    filterJobsFragment.setArguments(bundle);
                }
                return filterJobsFragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at three pages, so getItem is asked for indexes 0 to 2, and index 2 falls to the
        // default branch, which builds the filter page.
        return 3;
    }
}
