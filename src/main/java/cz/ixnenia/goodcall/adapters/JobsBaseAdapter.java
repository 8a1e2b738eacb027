/*
 * Lists jobs, and in search mode adds two header rows: a results header at the top and a suggested
 * header before the first suggested job. setJobs replaces the list and sets the mode.
 * setSearchAdapter inserts blank JobData placeholders at the header positions and records the
 * count shown in the results header. getItemViewType tells headers from jobs, and getView builds
 * either an expandable job row or a HeaderItem view.
 */
package cz.ixnenia.goodcall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.listitems.JobListItem;
import cz.ixnenia.goodcall.listitems.JobListItemExpandable;
import cz.ixnenia.goodcall.screens.fragments.AbstractJobsActivityFragment;
import cz.ixnenia.goodcall.views.HeaderItem;

import java.util.ArrayList;
import java.util.List;

public class JobsBaseAdapter extends BaseAdapter {

    public static final int TYPE_JOB = 0;
    public static final int TYPE_HEADER = 1;

    /**
     * The number of result jobs before any suggested ones, shown by the results header.
     */
    private int resultsCount;
    /**
     * Position of the first suggested job before the headers were inserted. A negative value means
     * there is no suggested section.
     */
    private int suggestedItemStart;

    private boolean isSearchAdapter = false;

    private Context context;
    private final AbstractJobsActivityFragment parentFragment;

    private List<JobData> items;

    public JobsBaseAdapter(Context context, AbstractJobsActivityFragment parentFragment) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.items = new ArrayList<JobData>();
    }

    public JobsBaseAdapter(Context context, AbstractJobsActivityFragment parentFragment, List<JobData> items) {
        this.context = context;
        this.parentFragment = parentFragment;
        this.items = items;
    }

    public void setSearchAdapter(boolean value) {
        isSearchAdapter = value;
        if (isSearchAdapter) {
            // Changes the list in place, so the list passed to setJobs gains the placeholders.
            this.resultsCount = items.size();
            this.suggestedItemStart = JobData.getSuggestedItemStart(items);
            // Example: five jobs with suggestions from index 3 give resultsCount 3. A placeholder
            // at 3 and another at 0 make seven rows, with headers at 0 and 4.
            if (this.suggestedItemStart >= 0) {
                this.resultsCount = this.suggestedItemStart;
                // Inserted before the top placeholder so suggestedItemStart still counts original
                // positions. The header ends up at suggestedItemStart + 1 once the top placeholder
                // is added.
                items.add(this.suggestedItemStart, new JobData());
            }
            items.add(0, new JobData());

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View rowView;

        // Because getViewTypeCount is 2, the list only passes back convertViews of the same type,
        // so the JobListItem tag cast holds for job rows.
        if (type == TYPE_JOB) {
            JobListItem listItem;
            JobData data = items.get(position);

            if (convertView == null) {
                listItem = new JobListItemExpandable(context, parentFragment, parent);
                listItem.getView().setTag(listItem);
            } else {
                listItem = (JobListItem) convertView.getTag();
            }

            listItem.setJobData(data);

            rowView = listItem.getView();
        } else {
            int headerTextType;
            // Position 0 is the results header, and any other header row is the suggested one.
            if (position == 0)
                headerTextType = HeaderItem.TYPE_RESULTS;
            else
                headerTextType = HeaderItem.TYPE_SUGGESTED;

            rowView = HeaderItem.getView(context, convertView, parent, headerTextType, resultsCount);
        }

        return rowView;
    }

    public void addJobs(List<JobData> itemsToAdd) {
        // If either list is null, the method returns without a change. Appended jobs go after all
        // existing rows, and the header positions stay the same.
        if (items == null || itemsToAdd == null)
            return;

        items.addAll(itemsToAdd);
        notifyDataSetChanged();
    }

    public void setJobs(List<JobData> itemsToSet, boolean isSearch) {
        if (itemsToSet == null) {
            // A null list becomes an empty one, so getCount and setSearchAdapter can read it.
            items = new ArrayList<>();
        } else {
            items = itemsToSet;
        }

        setSearchAdapter(isSearch);

        notifyDataSetChanged();
    }

    public void setJobs(List<JobData> itemsToSet) {
        setJobs(itemsToSet, false);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With suggestedItemStart at -1, the second test also matches position 0, so only the top
        // row is a header. Outside search mode every row is a job.
        return this.isSearchAdapter && (position == 0 || position == suggestedItemStart + 1) ? TYPE_HEADER : TYPE_JOB;
    }
}
