/*
 * Job row variant in which a tap on the row toggles expansion and the detail, apply and share
 * buttons forward the job to the parent fragment. It turns tags on and limits the collapsed title
 * to one line. Both settings are read in setJobData, so they take effect at the first binding.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.fragments.AbstractJobsActivityFragment;

public class JobListItemExpandable extends JobListItem implements View.OnClickListener {

    public JobListItemExpandable(Context c, AbstractJobsActivityFragment fragment, View v) {
        super(c, fragment, v);
        setEnableTags(true);
        setMaxLines(1);
        // The super constructor already ran this override through dynamic dispatch, so the
        // listeners are set again here; setOnClickListener replaces rather than adds.
        setListeners();
    }

    public JobListItemExpandable(Context c, AbstractJobsActivityFragment fragment, ViewGroup parent) {
        super(c, fragment, parent);
        setEnableTags(true);
        setMaxLines(1);
        setListeners();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_job;
    }

    @Override
    protected void setListeners() {
        super.setListeners();

        rootView.setOnClickListener(this);
        btn_list_item_detail.setOnClickListener(this);
        btn_list_item_apply.setOnClickListener(this);
        btn_list_item_share.setOnClickListener(this);
        lL_list_item_main_content.setBackgroundResource(R.drawable.white_ripple);
    }

    /**
     * Clicks do nothing without a parent fragment. The heart keeps the listener from the base
     * class, so its taps never reach this method.
     */
    @Override
    public void onClick(View v) {
        if (parentFragment != null) {
            if (v.equals(btn_list_item_detail)) {
                parentFragment.onListItemClick(job, AbstractJobsActivityFragment.JOB_DETAIL_ACTION.A_DETAIL);
            } else if (v.equals(btn_list_item_apply)) {
                parentFragment.onListItemClick(job, AbstractJobsActivityFragment.JOB_DETAIL_ACTION.A_APPLY);
            } else if (v.equals(btn_list_item_share)) {
                parentFragment.onListItemClick(job, AbstractJobsActivityFragment.JOB_DETAIL_ACTION.A_SHARE);
            } else if (v.equals(rootView)) {
                toggleExpand();
            }
        }
    }
}
