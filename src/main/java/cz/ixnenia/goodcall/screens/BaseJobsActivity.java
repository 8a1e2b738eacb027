/*
 * Gives job screens their shared actions: building the share text, mail subject and HTML mail body
 * for a job, launching a social or mail share through ShareIntent, and applying to a job after a
 * confirmation dialog. The logged-in user and the share allowance are read from the DataHolder
 * singleton. Social sharing is blocked by a dialog when a loaded user has no shares left. Applying
 * shows a loading indicator and sends PutJobAppliedRequest with this activity as listener. The API
 * callbacks then hide the indicator and show either the applied dialog or the no-connection
 * dialog.
 */
package cz.ixnenia.goodcall.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.requests.GetUsersMeRequest;
import cz.ixnenia.goodcall.requests.PutJobAppliedRequest;
import cz.ixnenia.goodcall.responses.PutJobAppliedResponse;
import cz.ixnenia.goodcall.utils.Base64Encoder;
import cz.ixnenia.goodcall.utils.DialogHelper;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.utils.ShareIntent;
import cz.ixnenia.goodcall.utils.SharesLeftListener;

public abstract class BaseJobsActivity extends BaseActivity implements APICallListener, SharesLeftListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, not once at creation, so this activity is the listener
        // whenever it comes back to the foreground.
        DataHolder.getInstance().setSharesLeftListener(this);
    }

    /**
     * A push asked for the share allowance, which the user holds: the user is fetched again.
     */
    @Override
    public void updateSharesLeftFromServer() {
        ACGC.instance(this).sendRequest(new GetUsersMeRequest(), mUserListener);
    }

    /**
     * Nothing to show: sharing reads the allowance from the user in DataHolder when tapped.
     */
    @Override
    public void setSharesLeft(int shares) {
    }

    /**
     * Builds the mail as HTML and converts it with Html.fromHtml, so the anchor tag becomes a link
     * span and each "<br><br/>" pair leaves a blank line between paragraphs. The link uses the
     * thruMail variant of the URL, and the mail is signed with the user's full name.
     */
    public Spanned generateMailBody (JobData job) {
        String url = generateUrl(job, true);

        // The same URL serves as both the href and the visible link text.
        String fullUrl = "<a href=\"" + url + "\">" + url + "</a>";

        String emailText = getString(R.string.email_hello) + "<br><br/>"
                + getString(R.string.email_interesting_job_offer) + "<br><br/>"
                + job.title + " (" + job.location + ")"+"<br><br/>"
                + job.descriptionShort + "<br><br/>"
                + getString(R.string.email_more_information) + "<br/>"
                + fullUrl + "<br><br/>"
                + getString(R.string.email_byebye) + "<br><br/>"
                + getName();

        return Html.fromHtml(emailText);
    }

    /**
     * Returns an empty string instead of null, so "null" never appears in the mail signature when
     * DataHolder has no user loaded.
     */
    private String getName() {
        return DataHolder.getInstance().getUser() == null ? "" : DataHolder.getInstance().getUser().fullName;
    }

    public String generateMailSubject (JobData job) {
        return job.title + " (" + job.location + ")";
    }

    /**
     * Produces "title - url" and appends " - description" only when the short description is
     * non-null and non-empty, e.g. "Tester - <url> - Short text". This URL carries no thruMail
     * flag.
     */
    public String generateShareText (JobData job) {
        String shareText = "";
        //shareTitle
        shareText += job.title + " - "+generateUrl(job, false);

        //shareDescription
        if (job.descriptionShort != null && !job.descriptionShort.isEmpty()) {
            shareText += " - "+job.descriptionShort;
        }

        return shareText;
    }

    public void shareViaMail(JobData job) {
        if (job != null) {
            ShareIntent.shareViaMail(this, generateMailSubject(job), generateMailBody(job));
        }
    }

    /**
     * Appends a token parameter to job.url, built by Base64Encoder.encode from "id:username"; e.g.
     * id 42 and username "u" give encode("42:u"). The mail variant also adds "&thruMail=1".
     */
    private String generateUrl(JobData job, boolean shouldAddThruMailParam) {
        return job.url + "&token="+ Base64Encoder.encode(Integer.toString(job.id) + ":" + PrefsHelper.getUsername(this))+(shouldAddThruMailParam ? "&thruMail=1" : "");
    }

    /**
     * Base method for the context share call.
     * @param job the data context to share
     */
    public void share(JobData job) {
        // A null job does nothing.
        if (job != null) {
            // With no user loaded the share goes ahead; only a loaded user with zero or fewer
            // shares left gets the dialog instead of the share chooser.
            if(DataHolder.getInstance().getUser() != null && DataHolder.getInstance().getUser().sharesLeft <= 0)
                showNoSharesLeftDialog();
            else
                ShareIntent.socialsShareIntent(this, generateShareText(job));
        }
    }

    /**
     * Base method for the context Share and Mail call
     * @param job the data context to share
     */
    public void shareAndMail(JobData job) {
        if (job != null) {

            // Unlike share(), a missing allowance does not stop this call; the flag is passed on
            // to ShareIntent, which decides what to offer.
            boolean userHasNoShares = false;

            if(DataHolder.getInstance().getUser() != null && DataHolder.getInstance().getUser().sharesLeft <= 0)
                userHasNoShares = true;

            ShareIntent.socialsShareIntentAndMail(this, generateShareText(job), generateMailSubject(job), generateMailBody(job),userHasNoShares);
        }
    }

    /**
     * The dialog is not cancelable, so only its OK button closes it.
     */
    public void showNoSharesLeftDialog() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setMessage(getString(R.string.no_shares_left));
        mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mAlertDialog.show();
    }

    /**
     * The request is sent only after the user confirms in the DialogHelper dialog; the job is
     * final so the click handler can capture it.
     */
    public void apply(final JobData job) {
        if (job != null) {
            DialogHelper.showConfirmApplyDialog(this, getString(R.string.confirm_apply), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAppliedRequest(job);
                }
            });
        }
    }

    protected void sendAppliedRequest(JobData job) {
        // The loading indicator shown here is hidden by the communication-error, success or
        // failure callback below.
        showLoading();
        ACGC.instance(this).sendRequest(new PutJobAppliedRequest(job.id), this);

    }

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> request, APICallResponseBundle.NETWORK_ERROR networkError) {
        // Runs for a network error on any request sent with this activity as listener, not only
        // the apply request.
        hideLoading();
        showNoConnectionDialog();
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        // Responses of other types are ignored here.
        if (response instanceof PutJobAppliedResponse) {
            hideLoading();
            DialogHelper.showAppliedDialog(this);
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        // A failed apply only hides the loading indicator; no message is shown.
        if (response instanceof PutJobAppliedResponse) {
            hideLoading();
        }
    }
}
