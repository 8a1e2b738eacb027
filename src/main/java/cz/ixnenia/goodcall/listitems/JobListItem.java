/*
 * Controls one job row in a list: it shows a JobData in the row's views, expands and collapses the
 * row, and toggles the job's favourite flag on the server. A constructor either takes a ready view
 * or inflates getLayoutResourceId(), then injects the fields and calls setListeners; both are
 * overridable and run before a subclass's constructor body. setJobData copies the job into the
 * views, and the expanded and favoured flags live in the JobData itself, so a recycled row
 * restores them. The row is its own APICallListener for the favour request, and its callbacks set
 * the heart icon back from job.favoured.
 */
package cz.ixnenia.goodcall.listitems;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.requests.PutJobFavouredRequest;
import cz.ixnenia.goodcall.responses.PutJobFavouredResponse;
import cz.ixnenia.goodcall.screens.fragments.AbstractJobsActivityFragment;
import cz.ixnenia.goodcall.utils.Util;
import cz.ixnenia.goodcall.views.TextViewBold;
import cz.ixnenia.goodcall.views.TextViewRegular;

import java.util.HashMap;

public class JobListItem implements APICallListener {

    @InjectView(R.id.tV_list_item_name) TextViewBold tV_list_item_name;
    @InjectView(R.id.tV_list_item_time) TextViewRegular tV_list_item_time;
    @InjectView(R.id.tV_list_item_location) TextViewRegular tV_list_item_location;
    @InjectView(R.id.tV_list_item_revenue) TextViewRegular tV_list_item_revenue;
    @InjectView(R.id.tV_list_item_credits) TextViewRegular tV_list_item_credits;
    @InjectView(R.id.rL_new) RelativeLayout rL_new;
    @InjectView(R.id.iV_list_item_favour) ImageView iV_list_item_favour;
    @InjectView(R.id.btn_list_item_apply) Button btn_list_item_apply;
    @InjectView(R.id.btn_list_item_detail) Button btn_list_item_detail;
    @InjectView(R.id.btn_list_item_share) Button btn_list_item_share;
    @InjectView(R.id.fV_list_item_tags) LinearLayout fV_list_item_tags;
    @InjectView(R.id.lL_day_credits_block) LinearLayout lL_day_credits_block;
    @InjectView(R.id.lL_button_block) LinearLayout lL_button_block;
    @InjectView(R.id.lL_list_item_main_content) LinearLayout lL_list_item_main_content;
    @InjectView(R.id.rL_loading) @Optional RelativeLayout rL_loading;
    @InjectView(R.id.tV_list_item_description) TextViewRegular tV_list_item_description;

    protected View rootView;
    protected Context context;
    /**
     * Null until setJobData runs; expand, collapse, sendFavour and all three callbacks dereference
     * it, so a job must be bound before any click or answer.
     */
    protected JobData job;
    /** The job of the last favour request; the row may be bound to another job when it answers. */
    private JobData favouredJob;
    protected AbstractJobsActivityFragment parentFragment;
    protected int position;
    private boolean mEnableTags = false;
    private boolean mEnableHeart = true;
    /**
     * Line limit of the title while collapsed; expand always allows 5, so with the default both
     * states allow 5 lines.
     */
    private int mMaxLines = 5;

    public JobListItem(Context c, AbstractJobsActivityFragment fragment, View v) {
        context = c;
        parentFragment = fragment;
        rootView = v;
        ButterKnife.inject(this, v);
        setListeners();
    }

    public JobListItem(Context c, AbstractJobsActivityFragment fragment, ViewGroup parent) {
        context = c;
        parentFragment = fragment;
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayoutResourceId(), parent, false);
        // Injection must come before setListeners, which uses iV_list_item_favour.
        ButterKnife.inject(this, rootView);
        setListeners();
    }

    public void setMaxLines(int value) {
        mMaxLines = value;
    }

    public void setEnableTags(boolean enableTags) {
        mEnableTags = enableTags;
    }

    public void setEnableHeart(boolean enable) {
        mEnableHeart = enable;
    }

    protected void setListeners() {
        iV_list_item_favour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFavour();
            }
        });
    }

    protected void sendFavour() {
        // The icon flips at once, but job.favoured keeps the old value until the server answers.
        // The failure callbacks restore the icon from that old value. The request asks for the
        // icon's new state, so a second tap before the answer asks for the opposite again.
        if (mEnableHeart) {
            boolean favour = !iV_list_item_favour.isSelected();
            setFavoured(favour);

            favouredJob = job;
            // This row is the listener, so the answer reaches onCallSuccessful, onCallFailed or
            // onCallCommunicationError below.
            ACGC.instance(context).sendRequest(new PutJobFavouredRequest(job.id, favour), JobListItem.this);

            // Analytics fire only when a job is favoured, not when it is unfavoured; the value
            // joins id and title with a space, e.g. id 42 and title "Driver" give "42 Driver".
            if (favour) {
                HashMap<String, String> eventTagData = new HashMap<String, String>();
                eventTagData.put("CHOSEN_JOBS_DETAILS", job.id + " " + job.title);
                Localytics.tagEvent("USER_FAVOURITED_JOB_OFFER", eventTagData);
            }
        }
    }

    protected int getLayoutResourceId() {
        return R.layout.list_item_job;
    }

    /**
     * Decides by the button block's visibility rather than job.expanded; expand and collapse set
     * both together, so they agree unless other code changes the block.
     */
    protected void toggleExpand() {
        if (lL_button_block.getVisibility() == View.VISIBLE) {
            collapse();
        } else {
            expand();
        }
    }

    protected void expand() {
        job.expanded = true;
        lL_button_block.setVisibility(View.VISIBLE);
        lL_day_credits_block.setVisibility(View.VISIBLE);
        tV_list_item_description.setVisibility(View.VISIBLE);
        tV_list_item_name.setMaxLines(5);
    }

    protected void collapse() {
        job.expanded = false;
        lL_button_block.setVisibility(View.GONE);
        lL_day_credits_block.setVisibility(View.GONE);
        tV_list_item_description.setVisibility(View.GONE);
        tV_list_item_name.setMaxLines(mMaxLines);
    }

    /**
     * The icon's selected state is also what sendFavour reads as the current choice, so this call
     * sets what the next tap will invert.
     */
    public void setFavoured(boolean value) {
        if (value) {
            iV_list_item_favour.setSelected(true);
        } else {
            iV_list_item_favour.setSelected(false);
        }
    }

    public void setJobData(JobData data) {
        job = data;
        // Removing the layout transition makes the expand or collapse below apply at once instead
        // of animating while a row is rebound.
        lL_list_item_main_content.setLayoutTransition(null);
        tV_list_item_name.setText(data.title);
        tV_list_item_location.setText(data.location);

        // salary is a string: a whole number such as "25000" is formatted with Util.formatNumber,
        // and anything that fails to parse, a null included, is shown as it is.
        try {
            int salary = Integer.parseInt(data.salary);
            tV_list_item_revenue.setText(Util.formatNumber(salary));
        } catch (Exception e) {
            tV_list_item_revenue.setText(data.salary);
        }

        tV_list_item_time.setText(data.age);
        tV_list_item_credits.setText(Util.formatNumber(data.credits) + " " + context.getString(R.string.credits));

        tV_list_item_description.setText(Html.fromHtml(job.descriptionShort));

        // Restores the state stored on the job, so a recycled row shows this job's expansion and
        // not the previous job's.
        if (job.expanded) {
            expand();
        } else {
            collapse();
        }

        // Without tags enabled the tag container is not touched and keeps whatever the layout or
        // an earlier binding left in it.
        if (mEnableTags) {
            fillTags();
        }

        setOptionsAccordingToState();
        // The icon follows job.favoured, so a pending flip started while another job was bound is
        // not shown on this job.
        setFavoured(job.favoured);
    }

    /**
     * Any exception while filling tags is swallowed, which can leave the tag views partly updated.
     */
    private void fillTags() {
        try {
            fillTagsUnsafe();
        } catch (Exception ex) {
        }
    }

    /**
     * Reuses the tag views already in the container. count is the larger of the child and tag
     * counts. With 3 children and 5 tags, i 0 to 2 rewrite text and i 3 and 4 inflate new views.
     * With 5 children and 2 tags, i 0 and 1 rewrite and i 2 to 4 each remove the last child,
     * leaving 2. An empty or null list hides and clears the container.
     */
    private void fillTagsUnsafe() {
        if (job.tags == null || job.tags.isEmpty()) {
            fV_list_item_tags.setVisibility(View.GONE);
            fV_list_item_tags.removeAllViews();
            return;
        }

        int cCount = fV_list_item_tags.getChildCount();
        int tCount = job.tags.size();
        int count = (cCount > tCount ? cCount : tCount);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < count; i++) {
            if (i >= cCount && i < tCount) {
                // We need more views
                TextView view = (TextView) inflater.inflate(R.layout.tag_layout, fV_list_item_tags, false);
                view.setText(job.tags.get(i));
                fV_list_item_tags.addView(view);
            } else if (i >= tCount && i < cCount) {
                // Remove View if it is not needed
                fV_list_item_tags.removeViewAt(fV_list_item_tags.getChildCount() - 1);
            } else {
                TextView textView = (TextView) fV_list_item_tags.getChildAt(i);
                String text = textView.getText().toString();

                // Compared without case, so a tag that differs only in letter case keeps its old
                // text.
                if (!text.equalsIgnoreCase(job.tags.get(i))) textView.setText(job.tags.get(i));
            }
        }

        fV_list_item_tags.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults are badge hidden, apply enabled and "interested" label; a state matching none of
     * the three constants keeps them. state must be non-null because equals is called on it.
     */
    private void setOptionsAccordingToState() {
        int visibilityRlNew = View.GONE;
        boolean envableBtnApply = true;
        int applyText = R.string.i_am_interested;

        if (job.state.equals(JobData.STATE_NEW)) visibilityRlNew = View.VISIBLE;
        if (job.state.equals(JobData.STATE_VIEWED)) visibilityRlNew = View.GONE;
        if (job.state.equals(JobData.STATE_APPLIED)) {
            visibilityRlNew = View.GONE;
            envableBtnApply = false;
            applyText = R.string.applied;
        }

        rL_new.setVisibility(visibilityRlNew);
        btn_list_item_apply.setEnabled(envableBtnApply);
        btn_list_item_apply.setText(applyText);
    }

    public JobData getJobData() {
        return job;
    }

    public void setDescriptionVisible(boolean visible) {
        if (visible) {
            tV_list_item_description.setVisibility(View.VISIBLE);
        } else {
            tV_list_item_description.setVisibility(View.GONE);
        }
    }

    public void setDaysAndCreditsVisible(boolean visible) {
        if (visible) {
            lL_day_credits_block.setVisibility(View.VISIBLE);
        } else {
            lL_day_credits_block.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * rL_loading is optional and may be null.
     */
    public void hideLoading() {
        if (rL_loading != null) rL_loading.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (rL_loading != null) rL_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError) {
        setFavoured(job.favoured);
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        // Only a favour answer changes anything; other response types are ignored.
        if (response instanceof PutJobFavouredResponse) {
            PutJobFavouredResponse r = (PutJobFavouredResponse) response;
            // The server's value wins. Without a job detail, the request is taken as applied and
            // the local flag is flipped. Either goes to the favoured job, and the icon shows the
            // job the row is bound to now.
            if (r.getJobDetail() != null) {
                favouredJob.favoured = r.getJobDetail().favoured;
            } else {
                favouredJob.favoured = !favouredJob.favoured;
            }
            setFavoured(job.favoured);
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        setFavoured(job.favoured);
    }
}
