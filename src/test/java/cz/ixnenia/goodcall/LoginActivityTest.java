package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.linkedin.LinkedInActivity;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.screens.LoginActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.TutorialPagerActivity;
import cz.ixnenia.goodcall.screens.fragments.tutorial.TutorialPage2;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import stubs.SignIn;
import stubs.server.ApiServer;
import stubs.server.LinkedInServer;

/** Social sign-up, the returning user and push registration, on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LinkedInServer linkedIn;
	/**
	 * This field holds a server from AppRun.pointAtServer or pointAtServerAnswering, and only the
	 * timeout and error tests set it.
	 */
	private HttpServer failingServer;

	@After
	public void cleanUp() {
		System.clearProperty(SignIn.ID);
		System.clearProperty(SignIn.NAME);
		System.clearProperty(SignIn.EMAIL);
		if (linkedIn != null) {
			linkedIn.stop();
		}
		if (failingServer != null) {
			// Stopping with a delay of 0 stops the server without waiting for open exchanges.
			failingServer.stop(0);
		}
	}

	@Test
	public void facebookSignUpKeepsCredentialsAndOpensJobs() throws Exception {
		String id = signIn("fb");
		Activity login = loginScreen();
		// With no stored login, the splash is hidden so that the sign-in buttons show.
		assertEquals(View.GONE, login.findViewById(R.id.rL_splash).getVisibility());
		// The terms box must be ticked first; otherwise every sign-in button only shows a toast.
		login.findViewById(R.id.agree_terms_checkbox).performClick();
		login.findViewById(R.id.rL_login_facebook).performClick();

		// The first login shows the tutorial; continue goes to its second page, whose continue
		// opens the jobs screen and ends the first run.
		Activity tutorial = AppRun.start(AppRun.nextStarted());
		assertEquals(TutorialPagerActivity.class, tutorial.getClass());
		tutorial.findViewById(R.id.tutorial_btn_continue).performClick();
		// Idling runs the fragment transaction, so the second page has replaced the first.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tutorial.getFragmentManager().findFragmentById(R.id.fragment) instanceof TutorialPage2);
		tutorial.getFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.tutorial_btn_continue).performClick();
		assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertFalse(PrefsHelper.isFirstRun(AppRun.app()));
		ApiServer.User user = signedUpUser();
		assertEquals(id, user.facebookId);
		assertEquals("Name " + id, user.fullName);
		assertEquals(id + "@mail.example", user.email);
		// The app generates the password itself and stores it in preferences; it is at least 20
		// characters long.
		assertEquals(user.password, PrefsHelper.getPassword(AppRun.app()));
		assertTrue(user.password.length() >= 20);
		// The application info must not allow backup of the app's data, which holds this password.
		assertEquals(0, AppRun.app().getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
		// The header is Basic with Base64 of "<user id>:<password>"; for user 12 with password p
		// that is Base64 of "12:p".
		assertEquals("Basic " + Base64.getEncoder().encodeToString((user.id + ":" + user.password).getBytes()),
				ACGC.instance(AppRun.app()).getAuthorizationPropertyValue());
		assertEquals("https://graph.facebook.com/" + id + "/picture?type=large", PrefsHelper.getProfilePic(AppRun.app()));
		// The device id sent to the server equals the push registration id.
		assertEquals(registrationId(), user.deviceId);
	}

	@Test
	public void googleSignUpAsksForTheAccountsPermission() {
		String id = signIn("g");
		LoginActivity login = loginScreen();
		login.findViewById(R.id.agree_terms_checkbox).performClick();
		login.findViewById(R.id.rL_login_google).performClick();

		// The permission request is consumed here, so the next started activity is the tutorial.
		AppRun.nextStarted(); // the system's permission request
		ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
		assertEquals(Manifest.permission.GET_ACCOUNTS, asked.requestedPermissions[0]);
		shadowOf(AppRun.app()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
		// Robolectric does not answer permission requests, so the grant is made and delivered by
		// hand.
		login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

		// The tutorial's skip opens the jobs screen at once.
		AppRun.start(AppRun.nextStarted()).findViewById(R.id.tutorial_btn_skip).performClick();
		assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertEquals(id, signedUpUser().googleId);
		assertEquals("https://people.example/" + id + "/photo.jpg?sz=100", PrefsHelper.getProfilePic(AppRun.app()));
	}

	@Test
	public void linkedInSignUpGoesThroughItsAuthorisationPage() throws IOException {
		linkedIn = LinkedInServer.start();
		String id = signIn("li");
		LoginActivity login = loginScreen();
		login.findViewById(R.id.agree_terms_checkbox).performClick();
		login.findViewById(R.id.rL_login_linkedin).performClick();

		Intent oauth = AppRun.nextStarted();
		assertEquals(LinkedInActivity.class.getName(), oauth.getComponent().getClassName());
		Activity page = AppRun.start(oauth);
		WebView web = page.findViewById(R.id.linkedin_webview);
		AppRun.waitFor(() -> shadowOf(web).getWebViewClient() != null);
		// The page opens LinkedIn's authenticate URL with the request token.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.linkedin.com/uas/oauth/authenticate?oauth_token="));
		// The person approves on LinkedIn's page, which sends the browser to the callback.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oauth://linkedin?oauth_verifier=approved");
		AppRun.waitFor(page::isFinishing);
		// The authorisation result is fed back to the login screen, which finishes the sign-up.
		shadowOf(login).receiveResult(oauth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

		assertEquals(TutorialPagerActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		ApiServer.User user = signedUpUser();
		assertEquals(id, user.linkedinId);
		assertEquals("Name " + id, user.fullName);
		assertEquals(id + "@mail.example", user.email);
	}

	@Test
	public void linkedInTokenExchangeWithoutNetworkReturnsItsFailure() throws IOException {
		linkedIn = LinkedInServer.start();
		signIn("li-offline");
		LoginActivity login = loginScreen();
		login.findViewById(R.id.agree_terms_checkbox).performClick();
		login.findViewById(R.id.rL_login_linkedin).performClick();
		Activity page = AppRun.start(AppRun.nextStarted());
		WebView web = page.findViewById(R.id.linkedin_webview);
		AppRun.waitFor(() -> shadowOf(web).getWebViewClient() != null);
		// Stopping the LinkedIn server before the callback makes the token exchange fail to
		// connect.
		linkedIn.stop();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oauth://linkedin?oauth_verifier=approved");
		AppRun.waitFor(page::isFinishing);
		assertEquals(LinkedInActivity.RESULT_OAUTH_EXCEPTION, shadowOf(page).getResultCode());
	}

	@Test
	public void untickedTermsOnlyShowTheirToast() {
		signIn("terms");
		Activity login = loginScreen();
		// The user count is taken first to prove that no account gets created.
		int users = AppRun.SERVER.users().size();
		for (int button : new int[] {R.id.rL_login_facebook, R.id.rL_login_google, R.id.rL_login_linkedin}) {
			login.findViewById(button).performClick();
		}
		// Five seconds of looper time give any delayed sign-in work a chance to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		// Each of the three buttons shows one toast.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(login.getString(R.string.toast_terms), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
		assertEquals(users, AppRun.SERVER.users().size());
	}

	@Test
	public void returningUserIsLoggedInWithoutTheButtons() throws IOException {
		// A random suffix keeps users apart on the shared server.
		int id = AppRun.signedInUser("returning-" + UUID.randomUUID());
		Activity login = loginScreen();

		assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		// For a returning user the splash stays up while the app logs in by itself.
		assertEquals(View.VISIBLE, login.findViewById(R.id.rL_splash).getVisibility());
		// The stored username is the numeric user id written as text.
		assertEquals(Integer.toString(id), PrefsHelper.getUsername(AppRun.app()));
		assertEquals(registrationId(), AppRun.SERVER.user(id).deviceId);
	}

	@Test
	public void unknownCredentialsAreClearedAndTheWizardOpens() throws IOException {
		AppRun.signedInUser("forgotten-" + UUID.randomUUID());
		// With a wrong stored password the server refuses the login, so the credentials are wiped
		// and the wizard opens.
		PrefsHelper.setPassword(AppRun.app(), "not-the-password");
		loginScreen();

		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertNull(PrefsHelper.getUsername(AppRun.app()));
		assertNull(PrefsHelper.getPassword(AppRun.app()));
	}

	@Test
	public void storedLoginThatTimesOutIsTriedAgain() throws IOException {
		AppRun.signedInUser("slow-" + UUID.randomUUID());
		AppRun.newProcess();
		ACGC api = ACGC.instance(AppRun.app());
		// The real address is kept so it can be restored once the first request has timed out.
		String address = api.getServerAddress();
		AtomicInteger requests = new AtomicInteger();
		// The handler counts requests but never answers, so reads run into the timeout.
		failingServer = AppRun.pointAtServer(exchange -> requests.incrementAndGet()); // never answers
		api.setReadTimeout(500);
		AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
		// After the first request arrives, the API points back at the working server, so the retry
		// succeeds and the jobs screen opens.
		AppRun.waitFor(() -> requests.get() == 1);
		api.setServerAddress(address);

		assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
	}

	@Test
	public void serverErrorShowsItsDialog() throws IOException {
		AppRun.signedInUser("unlucky-" + UUID.randomUUID());
		AppRun.newProcess();
		// This server answers every request with 500, which leads to the server-error dialog.
		failingServer = AppRun.pointAtServerAnswering(500, new AtomicInteger());
		Activity login = AppRun.start(new Intent(AppRun.app(), LoginActivity.class));

		assertEquals(login.getString(R.string.server_error), shadowOf(AppRun.nextDialog()).getMessage());
	}

	@Test
	public void newAppVersionRegistersForPushAgainAndSendsTheId() throws Exception {
		int id = AppRun.signedInUser("updated-" + UUID.randomUUID());
		int version = AppRun.app().getPackageManager().getPackageInfo(AppRun.app().getPackageName(), 0).versionCode;
		SharedPreferences push = AppRun.app().getSharedPreferences("LoginActivity", Context.MODE_PRIVATE);
		// A registration id stored for an older version code makes the app register for push
		// again.
		push.edit().putString("registration_id", "id-of-the-old-version").putInt("appVersion", version - 1).commit();
		loginScreen();

		AppRun.nextStarted(); // the jobs screen
		// The new id is stored with the current version and is also sent to the server.
		assertEquals(registrationId(), push.getString("registration_id", null));
		assertEquals(version, push.getInt("appVersion", 0));
		assertEquals(registrationId(), AppRun.SERVER.user(id).deviceId);
	}

	/** Names the person the sign-in stand-ins sign in; returns the social id. */
	private static String signIn(String provider) {
		// A random UUID makes the id unique; the name and e-mail are derived from it, as the
		// Facebook test asserts.
		String id = provider + "-" + UUID.randomUUID();
		System.setProperty(SignIn.ID, id);
		System.setProperty(SignIn.NAME, "Name " + id);
		System.setProperty(SignIn.EMAIL, id + "@mail.example");
		return id;
	}

	/** The login screen as the wizard and the teaser open it, in a new process. */
	private static LoginActivity loginScreen() {
		AppRun.newProcess();
		return (LoginActivity) AppRun.start(new Intent(AppRun.app(), LoginActivity.class));
	}

	private static ApiServer.User signedUpUser() {
		return AppRun.SERVER.user(Integer.parseInt(PrefsHelper.getUsername(AppRun.app())));
	}

	private static String registrationId() throws IOException {
		// The tests compare both the stored push id and the server's device id with what this
		// register call returns.
		return GoogleCloudMessaging.getInstance(AppRun.app()).register("YOUR_GCM_SENDER_ID");
	}
}
