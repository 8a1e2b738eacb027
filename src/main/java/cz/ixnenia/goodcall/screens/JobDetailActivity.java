/*
 * Shows one job's details, loaded by the "id" extra of the starting intent, and lets the user
 * share the job or apply for it. onResume calls downloadDetails, which shows loading, disables the
 * middle button and sends a GetJobRequest; its success fills the header row, picture and both
 * descriptions, sets isApplied from the job's state, re-enables the button and reports the job as
 * viewed. Applying calls apply(job), and a successful PutJobAppliedResponse marks the job applied
 * and reloads the details. The job field stays null until the first load succeeds, and the click
 * handlers pass it on.
 */
package cz.ixnenia.goodcall.screens;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.entities.JobDetailData;
import cz.ixnenia.goodcall.listitems.JobListItem;
import cz.ixnenia.goodcall.requests.GetJobRequest;
import cz.ixnenia.goodcall.requests.PutJobViewedRequest;
import cz.ixnenia.goodcall.responses.GetJobResponse;
import cz.ixnenia.goodcall.responses.PutJobAppliedResponse;
import cz.ixnenia.goodcall.utils.MyTagHandler;
import cz.ixnenia.goodcall.utils.UrlImageDownloader;
import cz.ixnenia.goodcall.views.TextViewRegular;

import java.util.HashMap;

public class JobDetailActivity extends BaseJobsActivity implements APICallListener {

    /**
     * These fields must not be private, because the generated injector assigns them directly;
     * fL_detail_title is bound from the rL_detail_title id.
     */
    @InjectView(R.id.rL_detail_title)
    FrameLayout fL_detail_title;
    @InjectView(R.id.iV_detail_picture)
    ImageView iV_detail_picture;
    @InjectView(R.id.tV_detail_description)
    TextViewRegular tV_detail_description;
    @InjectView(R.id.tV_list_item_description)
    TextViewRegular tV_list_item_description;
    @InjectView(R.id.fL_bottom_menu_middle)
    FrameLayout fL_bottom_menu_middle;
    @InjectView(R.id.bottom_menu_button_left)
    LinearLayout bottom_menu_button_left;
    @InjectView(R.id.bottom_menu_button_right)
    LinearLayout bottom_menu_button_right;
    @InjectView(R.id.tV_bottom_menu_button_middle)
    TextView tV_bottom_menu_button_middle;

    /**
     * jobItem wraps the header row, job holds the last loaded details, and isApplied decides
     * whether the middle button offers applying.
     */
    private JobListItem jobItem = null;
    private JobDetailData job = null;
    private boolean isApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        // Injection must follow setContentView, since the views are looked up in the layout set
        // there.
        ButterKnife.inject(this);

        setHasFilterButton(false);
        setHasSearchButton(false);

        setActionBarTitle(R.string.detail);

        setupViews();

        // The tracker screen view is sent once per creation, while the Localytics screen tag in
        // onResume repeats on every resume.
        tracker.setScreenName("JOB_DETAILS");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void setupViews() {

        // Reuses the job list row binding on the title header. There is no owning list fragment
        // here, so null is passed. The View cast picks the constructor that wraps this frame
        // instead of inflating a new row into it.
        jobItem = new JobListItem(this, null, (View) fL_detail_title);

        fL_detail_title.setBackgroundColor(fL_detail_title.getResources().getColor(R.color.active_background));

        bottom_menu_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> eventTagData = new HashMap<String, String>();
                eventTagData.put("CHOSEN_SHARE_BUTTON", "CHOSEN_SHARE_BUTTON_DETAIL_MAIL");
                Localytics.tagEvent("USER_SHARED_JOB_OFFER", eventTagData);


                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ShareViaMail").build());
                shareViaMail(job);
            }
        });

        fL_bottom_menu_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // job is read after apply; the middle button is enabled only by enableMainButton,
                // which runs after a load has set job, so job is set whenever this click can
                // arrive.
                if (!isApplied) {
                    apply(job);
                    HashMap<String, String> eventTagData = new HashMap<String, String>();
                    eventTagData.put("CHOSEN_APPLY_BUTTON", "CHOSEN_APPLY_BUTTON_DETAIL_SCREEN");
                    eventTagData.put("CHOSEN_JOBS_DETAILS", job.id + " " + job.title);
                    Localytics.tagEvent("USER_APPLIED_JOB_OFFER", eventTagData);

                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("UserAppliedJobOffer").build());
                }
            }
        });
        bottom_menu_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> eventTagData = new HashMap<String, String>();
                eventTagData.put("CHOSEN_SHARE_BUTTON", "CHOSEN_SHARE_BUTTON_DETAIL_OTHER");
                Localytics.tagEvent("USER_SHARED_JOB_OFFER", eventTagData);

                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Share").build());
                share(job);
            }
        });
    }


    /**
     * Loading state: not clickable and not selected, so no apply can start while details are being
     * fetched.
     */
    private void disableMainButton() {
        fL_bottom_menu_middle.setEnabled(false);
        fL_bottom_menu_middle.setSelected(false);
    }

    /**
     * Applied jobs get a disabled but selected button with the applied text; open jobs get an
     * enabled, unselected button inviting the user to apply.
     */
    private void enableMainButton() {
        if (isApplied) {
            fL_bottom_menu_middle.setEnabled(false);
            fL_bottom_menu_middle.setSelected(true);
            tV_bottom_menu_button_middle.setText(R.string.applied);
        } else {
            fL_bottom_menu_middle.setEnabled(true);
            fL_bottom_menu_middle.setSelected(false);
            tV_bottom_menu_button_middle.setText(R.string.i_am_interested);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The details are fetched again on every resume, so the header and button reflect the
        // server state after returning from another screen.
        downloadDetails();
        Localytics.openSession();
        Localytics.tagScreen("JOB_DETAILS");
        Localytics.upload();
    }

    public void setIsApplied(boolean isApplied) {
        this.isApplied = isApplied;
    }

    private void downloadDetails() {
        jobItem.showLoading();
        disableMainButton();

        // A missing extra yields -1, which is still sent as the job id.
        int id = getIntent().getIntExtra("id", -1);

        sendRequest(id);
    }

    private void sendRequest(int jobId) {
        ACGC.instance(this).sendRequest(new GetJobRequest(jobId), this);
    }

    private void sendViewedRequest() {
        // Uses the intent extra again rather than job.id, so the viewed report names the same id
        // that was requested.
        int id = getIntent().getIntExtra("id", -1);

        ACGC.instance(this).sendRequest(new PutJobViewedRequest(id), this);
    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR error) {
        // A timeout on the detail load retries at once, with no retry count kept here; timeouts of
        // other requests go to super; any other network error hides loading and shows the
        // no-connection dialog.
        if (error == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
            if (requestClass.equals(GetJobRequest.class)) {
                downloadDetails();
            } else {
                super.onCallCommunicationError(requestClass, error);
            }
        } else {
            hideLoading();
            showNoConnectionDialog();
        }
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        // Only the detail response is passed on to super before its data is bound.
        if (response instanceof GetJobResponse) {
            super.onCallSuccessful(response);
            setJobDetailDataAndEnableMainButton(((GetJobResponse) response).getJobDetail());
        } else if (response instanceof PutJobAppliedResponse) {
            // The button shows the applied state immediately, then the reload sets isApplied again
            // from the job's state as the server reports it.
            setIsApplied(true);
            hideLoading();
            enableMainButton();

            downloadDetails();
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        // A failed apply restores the button. A failed detail load ends its loading and says so;
        // the button stays disabled, as there is no job to apply for. Other failures are ignored.
        if (response instanceof PutJobAppliedResponse) {
            enableMainButton();
            hideLoading();

        } else if (response instanceof GetJobResponse) {
            jobItem.hideLoading();
            Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void setJobDetailDataAndEnableMainButton(JobDetailData jobData) {
        // The picture is shown only for a non-empty imageRef; the base comes from the
        // goodcall.jobs.images.url system property with a fixed fallback, and imageRef is appended
        // with no separator added.
        if (jobData.imageRef != null && !jobData.imageRef.isEmpty()) {
            iV_detail_picture.setVisibility(View.VISIBLE);
            new UrlImageDownloader(iV_detail_picture).execute(System.getProperty("goodcall.jobs.images.url", "https://services.jobs.example/mobile-api") + jobData.imageRef);
        } else iV_detail_picture.setVisibility(View.GONE);

        tV_list_item_description.setText(Html.fromHtml(jobData.descriptionShort));
        // MyTagHandler is passed as the Html tag handler, which Html calls for tags it does not
        // render itself.
        tV_detail_description.setText(Html.fromHtml(jobData.descriptionLong, null, new MyTagHandler()));

        // Stored before the header is updated; the share and apply handlers read this field.
        job = jobData;
        jobItem.setJobData(job);
        jobItem.setDaysAndCreditsVisible(true);
        // isApplied is taken from the job's state here, replacing whatever an earlier setIsApplied
        // call set.
        setIsApplied(job.state.equals(JobData.STATE_APPLIED));
        enableMainButton();
        jobItem.hideLoading();

        // Sent after every successful load, so each resume and each reload after applying reports
        // the job as viewed again.
        sendViewedRequest();

    }
}
