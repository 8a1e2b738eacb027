/*
 * Wraps a JobsBaseAdapter in the ListViewAnimations BaseAdapterDecorator, and each constructor
 * builds the inner adapter. The baseAdapter field is filled after the super constructor has run,
 * so it holds that same inner adapter. The cast holds because both constructors pass a
 * JobsBaseAdapter.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.screens.fragments.AbstractJobsActivityFragment;

import java.util.List;

public class JobsAdapter extends BaseAdapterDecorator {

    JobsBaseAdapter baseAdapter = (JobsBaseAdapter) getDecoratedBaseAdapter();

    public JobsAdapter(Context context, AbstractJobsActivityFragment parent, List<JobData> items) {
        super(new JobsBaseAdapter(context, parent, items));
    }

    public JobsAdapter(Context context, AbstractJobsActivityFragment parent) {
        super(new JobsBaseAdapter(context, parent));
    }

    public JobsBaseAdapter getJobsBaseAdapter() {
        return baseAdapter;
    }
}
