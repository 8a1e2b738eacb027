package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Base64;

import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.screens.JobDetailActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.ShareLinkedInActivity;
import stubs.SignIn;
import stubs.server.LinkedInServer;

/** A job's detail, apply, share and mail, LinkedIn share. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {

	/**
	 * This field is set only by the LinkedIn tests and stays null in the others, which is why
	 * stopLinkedIn checks it before stopping.
	 */
	private LinkedInServer linkedIn;

	@After
	public void stopLinkedIn() {
		// SignIn.ID is a JVM-wide system property. Clearing it keeps a later test from signing in
		// as this test's person.
		System.clearProperty(SignIn.ID);
		if (linkedIn != null) {
			linkedIn.stop();
		}
	}

	@Test
	public void detailShowsTheJobAndMarksItViewed() throws IOException {
		int user = AppRun.signedInUser("detail-view");
		JobDetailActivity detail = openDetail(1);
		// The viewed mark reaches the server asynchronously, so the test polls the server's state
		// for the job.
		AppRun.waitFor(() -> "viewed".equals(AppRun.SERVER.jobState(user, 1)));
		assertEquals("Java Developer", ((TextView) detail.findViewById(R.id.tV_list_item_name)).getText().toString());
		String description = ((TextView) detail.findViewById(R.id.tV_detail_description)).getText().toString();
		// The description comes from HTML: its text must contain the place of work and no
		// remaining tags.
		assertTrue(description.contains("Place of work: Praha") && !description.contains("<"));
		ImageView picture = detail.findViewById(R.id.iV_detail_picture);
		AppRun.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		assertEquals(48, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void missingJobEndsItsLoadingWithTheServerError() throws IOException {
		AppRun.signedInUser("detail-missing");
		JobDetailActivity detail = openDetail(9999);
		// Job 9999 does not exist on the server, so loading ends in the server-error toast.
		AppRun.waitFor(() -> detail.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, detail.findViewById(R.id.rL_loading).getVisibility());
		// Apply stays disabled because no job was loaded.
		assertFalse(detail.findViewById(R.id.fL_bottom_menu_middle).isEnabled());
	}

	@Test
	public void applyAsksFirstAndCancelSendsNothing() throws IOException {
		int user = AppRun.signedInUser("detail-apply");
		JobDetailActivity detail = openDetail(2);
		View apply = detail.findViewById(R.id.fL_bottom_menu_middle);
		// The test waits for the viewed state too, so that the state checked after applying cannot
		// be overwritten by a late viewed request.
		AppRun.waitFor(() -> apply.isEnabled() && "viewed".equals(AppRun.SERVER.jobState(user, 2)));

		apply.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
		// No progress dialog means cancelling sent no request, and apply stays enabled.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(apply.isEnabled());

		apply.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
		TextView label = detail.findViewById(R.id.tV_bottom_menu_button_middle);
		AppRun.waitFor(() -> detail.getString(R.string.applied).equals(label.getText().toString()));
		assertFalse(apply.isEnabled());
		assertEquals("applied", AppRun.SERVER.jobState(user, 2));
	}

	@Test
	public void shareAndMailCarryTheJobLinkUntilSharesRunOut() throws IOException {
		int user = AppRun.signedInUser("detail-share");
		JobDetailActivity detail = openDetail(3);
		AppRun.waitFor(() -> detail.findViewById(R.id.fL_bottom_menu_middle).isEnabled() && DataHolder.getInstance().getUser() != null);
		// The token is Base64 of "<job id>:<user id>"; for user 7 that is Base64 of "3:7".
		String link = "https://jobs.example/offer/3?source=app&token=" + Base64.getEncoder().encodeToString(("3:" + user).getBytes());

		detail.findViewById(R.id.bottom_menu_button_right).performClick();
		// Share starts a chooser, and its EXTRA_INTENT holds the real target, the LinkedIn share
		// screen.
		Intent target = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ShareLinkedInActivity.class.getName(), target.getComponent().getClassName());
		// The text begins with the job title and the link, followed by a separator; whatever
		// follows is not checked.
		assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).startsWith("Mainframe Analyst (COBOL) - " + link + " - "));

		detail.findViewById(R.id.bottom_menu_button_left).performClick();
		Intent mail = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("mailto:"), mail.getData());
		assertEquals("Mainframe Analyst (COBOL) (Brno)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Spanned body = (Spanned) mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		URLSpan[] links = body.getSpans(0, body.length(), URLSpan.class);
		// The mailed link is the shared link plus a thruMail=1 parameter.
		assertEquals(link + "&thruMail=1", links[0].getURL());

		// Changing the in-memory user directly leaves no shares, so the share button shows a
		// dialog and starts nothing.
		DataHolder.getInstance().getUser().sharesLeft = 0;
		detail.findViewById(R.id.bottom_menu_button_right).performClick();
		assertEquals(detail.getString(R.string.no_shares_left), shadowOf(AppRun.nextDialog()).getMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void rowApplyShowsTheAppliedDialogAndRowShareKeepsMailWithoutShares() throws IOException {
		int user = AppRun.signedInUser("detail-row");
		ResolveInfo mailApp = new ResolveInfo();
		mailApp.activityInfo = new ActivityInfo();
		mailApp.activityInfo.packageName = "org.example.mail";
		mailApp.activityInfo.name = "org.example.mail.Compose";
		shadowOf(AppRun.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
		AppRun.newProcess();
		Activity main = AppRun.start(new Intent(AppRun.app(), MainActivity.class));
		// The tag has the form android:switcher:<pager id>:<position>, the form
		// FragmentPagerAdapter uses; this picks the list fragment at position 1.
		ListView all = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragments + ":1").getView().findViewById(R.id.jobsList);
		AppRun.waitFor(() -> all.getAdapter().getCount() > 1 && DataHolder.getInstance().getUser() != null);
		// Robolectric does not lay out list rows by itself, so populateItems creates the child
		// rows that getChildAt returns.
		shadowOf(all).populateItems();
		View row = all.getChildAt(0);

		row.findViewById(R.id.btn_list_item_apply).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
		// A close button shows that the applied dialog has replaced the confirm and progress
		// dialogs.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_close) != null);
		assertEquals("applied", AppRun.SERVER.jobState(user, 1));

		row.findViewById(R.id.btn_list_item_share).performClick();
		Intent chooser = AppRun.nextStarted();
		assertEquals("org.example.mail", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		// The LinkedIn share is offered as an extra initial intent next to the mail app.
		assertEquals(ShareLinkedInActivity.class.getName(), ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getComponent().getClassName());

		DataHolder.getInstance().getUser().sharesLeft = 0;
		row.findViewById(R.id.btn_list_item_share).performClick();
		chooser = AppRun.nextStarted();
		assertEquals("org.example.mail", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
		// Without shares, the LinkedIn option drops out but mail remains available.
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
	}

	@Test
	public void linkedInShareAuthorisesFirstThenPostsTheText() throws IOException {
		linkedIn = LinkedInServer.start();
		System.setProperty(SignIn.ID, "detail-linkedin");
		AppRun.signedInUser("detail-linkedin");
		JobDetailActivity detail = openDetail(4);
		AppRun.waitFor(() -> detail.findViewById(R.id.fL_bottom_menu_middle).isEnabled());
		detail.findViewById(R.id.bottom_menu_button_right).performClick();
		// Starting the chooser's inner intent acts as if the person had picked LinkedIn in the
		// chooser.
		Activity share = AppRun.start(AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT));
		String text = ((EditText) share.findViewById(R.id.et_text)).getText().toString();

		share.findViewById(R.id.b_share).performClick();
		// The share first asks to allow LinkedIn, and accepting starts the authorisation activity.
		reauthorisation().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent oauth = AppRun.nextStarted();
		Activity page = AppRun.start(oauth);
		WebView web = page.findViewById(R.id.linkedin_webview);
		AppRun.waitFor(() -> shadowOf(web).getWebViewClient() != null);
		// This simulates LinkedIn's page redirecting to the app's callback URL with a verifier.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oauth://linkedin?oauth_verifier=approved");
		AppRun.waitFor(page::isFinishing);
		// Robolectric does not deliver activity results by itself, so the authorisation page's
		// result is passed to the share screen by hand.
		shadowOf(share).receiveResult(oauth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

		AppRun.waitFor(share::isFinishing);
		assertEquals(share.getString(R.string.label_linkedin_sharing_success), ShadowToast.getTextOfLatestToast());
		// The posted comment must equal the text the share screen showed before sharing.
		assertEquals(text, JsonParser.parseString(linkedIn.shares().get(0)).getAsJsonObject().get("comment").getAsString());
	}

	@Test
	public void linkedInRefusesEmptyTextAndAsksAgainOnForbidden() throws IOException {
		linkedIn = LinkedInServer.start();
		AppRun.signedInUser("detail-linkedin-403");
		AppRun.app().getSharedPreferences("linkedin", Context.MODE_PRIVATE).edit()
				.putString("linkedin_access_token", "revoked").putString("linkedin_access_secret", "revoked").commit();
		AppRun.newProcess();
		// A text of a single space counts as empty and is refused with a toast.
		Activity share = AppRun.start(new Intent(AppRun.app(), ShareLinkedInActivity.class).putExtra(Intent.EXTRA_TEXT, " "));
		share.findViewById(R.id.b_share).performClick();
		assertEquals(share.getString(R.string.error_linkedin_fill_text), ShadowToast.getTextOfLatestToast());

		((EditText) share.findViewById(R.id.et_text)).setText("Hello");
		share.findViewById(R.id.b_share).performClick();
		// Declining starts no authorisation and posts nothing.
		reauthorisation().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(linkedIn.shares().isEmpty());
	}

	/** The dialog that asks to allow LinkedIn again, not the progress dialog before it. */
	private static AlertDialog reauthorisation() {
		// ProgressDialog is itself an AlertDialog, so the wait skips it until a showing,
		// non-progress dialog is the latest one.
		AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppRun.app().getString(R.string.error_linkedin_allow_permission), shadowOf(dialog).getMessage());
		return dialog;
	}

	/** Opens the detail as a row's detail button does. */
	private JobDetailActivity openDetail(int jobId) {
		AppRun.newProcess();
		// The job to show is passed as the "id" extra.
		return (JobDetailActivity) AppRun.start(new Intent(AppRun.app(), JobDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).putExtra("id", jobId));
	}
}
