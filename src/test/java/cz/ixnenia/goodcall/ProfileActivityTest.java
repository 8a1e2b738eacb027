/*
 * Checks ProfileActivity against the stub API server: the profile's numbers and help texts,
 * quests, buying a shop item and its failures, logout, and account deletion. openProfile starts
 * each test with a new process, a new signed-in user and the profile screen, and keeps the user's
 * id in the field id that later checks compare the server against. Views are found through the
 * fragment manager by each fragment's class name as tag, so view, text, count and row give null or
 * -1 while a fragment or its view is absent, which lets waitFor poll them before it shows. Tests
 * that swap in a failing HTTP server keep it in failingServer, and stopServer shuts it after the
 * test.
 */
package cz.ixnenia.goodcall;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.ProfileActivity;
import cz.ixnenia.goodcall.screens.fragments.EshopCategoriesFragment;
import cz.ixnenia.goodcall.screens.fragments.EshopItemDetailFragment;
import cz.ixnenia.goodcall.screens.fragments.EshopItemsFragment;
import cz.ixnenia.goodcall.screens.fragments.ProfileFragment;
import cz.ixnenia.goodcall.screens.fragments.QuestsFragment;
import cz.ixnenia.goodcall.utils.PrefsHelper;

/** The profile screen, opened as the action bar's profile button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * Fragment classes whose names are the tags view() looks up.
	 */
	private static final Class<?> PROFILE = ProfileFragment.class, DETAIL = EshopItemDetailFragment.class;
	/**
	 * The signed-in user's id on the stub server, set by openProfile.
	 */
	private int id;
	private HttpServer failingServer;

	@After
	public void stopServer() {
		// Only some tests start a failing server; stop(0) shuts it without waiting for open
		// exchanges.
		if (failingServer != null) {
			failingServer.stop(0);
		}
	}

	@Test
	public void profileShowsTheServersUserWithHelpAndVersion() throws IOException {
		Activity profile = openProfile("Pat");
		assertEquals(Integer.toString(AppRun.SERVER.user(id).credits), text(profile, PROFILE, R.id.tV_credits));
		// openProfile saved a picture address on the stub server, so the wait ends once the image
		// has loaded into the view.
		AppRun.waitFor(() -> ((ImageView) view(profile, PROFILE, R.id.iV_profile_picture)).getDrawable() != null);
		// Each pair is a count view and the help text its tap shows in a dialog; a new user has 0
		// in each.
		int[][] counters = {{R.id.tV_profile_hired_count, R.string.hired_count_desc}, {R.id.tV_profile_interviewed_count, R.string.interviewed_count_desc},
				{R.id.tV_profile_applied_count, R.string.applied_count_desc}, {R.id.tV_profile_share_count, R.string.share_count_desc}};
		for (int[] counter : counters) {
			assertEquals("0", text(profile, PROFILE, counter[0]));
			view(profile, PROFILE, counter[0]).performClick();
			assertEquals(profile.getString(counter[1]), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
		}
		View hidden = view(profile, PROFILE, R.id.iV_hidden);
		// Six taps on the hidden view show nothing; the seventh opens a dialog whose message ends
		// with the version.
		for (int i = 0; i < 6; i++) {
			hidden.performClick();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		hidden.performClick();
		assertTrue(shadowOf(AppRun.nextDialog()).getMessage().toString().endsWith(": 1.26"));
	}

	@Test
	public void questsListTheirStates() throws IOException {
		Activity profile = openProfile("Quester");
		view(profile, PROFILE, R.id.btn_quests).performClick();
		AppRun.waitFor(() -> count(profile, QuestsFragment.class) == 3);
		// Expected states of the three quests in order: the new label, the done label, and no
		// visible label for the third.
		String[] labels = {profile.getString(R.string.new_), profile.getString(R.string.done_), null};
		for (int i = 0; i < 3; i++) {
			TextView state = row(profile, QuestsFragment.class, i).findViewById(R.id.tV_list_item_finished);
			assertEquals(labels[i], state.getVisibility() == View.VISIBLE ? state.getText().toString() : null);
		}
	}

	@Test
	public void buyingLowersCreditsAndStockWhereverTheyShow() throws IOException {
		Activity profile = openProfile("Buyer");
		// Stock of item 31 before the buy; the detail and the list must show one fewer afterwards.
		int stock = AppRun.SERVER.stock(31);
		openItem(profile, 2, 0); // Adventures: Climbing course, 450 of the user's 500 credits
		assertEquals("Climbing course", text(profile, DETAIL, R.id.tV_list_item_name));
		assertEquals("Indoor climbing, gear included.", text(profile, DETAIL, R.id.tV_detail_description).trim());
		assertEquals(View.VISIBLE, view(profile, DETAIL, R.id.iV_detail_picture).getVisibility());
		buy(profile);
		// The expected text joins the can_buy string and the new stock with no space between.
		String available = profile.getString(R.string.can_buy) + (stock - 1);
		AppRun.waitFor(() -> available.equals(text(profile, DETAIL, R.id.tV_available)));
		assertEquals(stock - 1, AppRun.SERVER.stock(31));
		// 500 credits less the 450 price leaves 50, the bought count shows 1x and the buy button
		// turns off.
		assertEquals(50, AppRun.SERVER.user(id).credits);
		assertEquals(profile.getString(R.string.bought) + " 1x", text(profile, DETAIL, R.id.tV_buyed));
		assertFalse(view(profile, DETAIL, R.id.fL_bottom_menu_middle).isEnabled());

		profile.onBackPressed();
		// Back on the items list, the bought row must show the new stock and be dimmed to alpha
		// 0.4.
		AppRun.waitFor(() -> count(profile, EshopItemsFragment.class) == 2
				&& available.equals(((TextView) row(profile, EshopItemsFragment.class, 0).findViewById(R.id.tV_available)).getText().toString()));
		assertEquals(0.4f, row(profile, EshopItemsFragment.class, 0).getAlpha(), 0);
		// Two more backs return to the profile, which must show the 50 credits.
		profile.onBackPressed();
		profile.onBackPressed();
		AppRun.waitFor(() -> "50".equals(text(profile, PROFILE, R.id.tV_credits)));
	}

	@Test
	public void buyRefusedByTheServerShowsItsError() throws IOException {
		Activity profile = openProfile("Late");
		openItem(profile, 2, 0); // Climbing course again
		// Meanwhile the user spends 250 credits elsewhere (a Power bank), so the server refuses the 450.
		assertEquals(200, call("PUT", "/eshopitem/21", id + ":" + PrefsHelper.getPassword(profile)));
		int stock = AppRun.SERVER.stock(31);
		buy(profile);
		// The refused buy shows the can't-buy dialog and leaves the stock and the user's 250
		// credits (500 less 250) unchanged.
		assertEquals(profile.getString(R.string.cant_buy_item_error), shadowOf(AppRun.nextDialog()).getMessage());
		assertEquals(stock, AppRun.SERVER.stock(31));
		assertEquals(250, AppRun.SERVER.user(id).credits);
	}

	@Test
	public void buyWithoutNetworkEndsItsLoadingUnderTheDialog() throws IOException {
		Activity profile = openProfile("Offline");
		openItem(profile, 2, 0);
		// Starting a server and stopping it at once leaves the client pointed at an address with
		// nothing listening, so the buy cannot connect.
		AppRun.pointAtServerAnswering(500, new AtomicInteger()).stop(0);
		buy(profile);
		assertEquals(profile.getString(R.string.no_connection_alert), shadowOf(AppRun.nextDialog()).getMessage());
		// No progress dialog may stay open under the error dialog.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void logoutClearsTheUserClosesEveryScreenAndOpensTheWizard() throws IOException {
		Activity profile = openProfile("Leaver");
		// MainActivity is opened as well, so logout must finish both screens.
		Activity main = AppRun.start(new Intent(profile, MainActivity.class));
		// A LinkedIn token and an active Facebook session are planted, so the test can check that
		// logout clears them.
		profile.getSharedPreferences("linkedin", Context.MODE_PRIVATE).edit().putString("linkedin_access_token", "t").commit();
		Session session = new Session.Builder(profile).build();
		Session.setActiveSession(session);
		// Drains the queue of started activities, so nextStarted afterwards sees only what logout
		// starts.
		while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
		}
		assertFalse(main.isFinishing());
		View logout = profile.getActionBar().getCustomView().findViewById(R.id.ab_btn_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		confirm();
		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		AppRun.waitFor(() -> main.isFinishing() && profile.isFinishing());
		// Both preference files must be emptied, the Facebook session closed and the cached user
		// dropped.
		assertTrue(profile.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(profile.getSharedPreferences("linkedin", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(SessionState.CLOSED, session.getState());
		assertNull(DataHolder.getInstance().getUser());
	}

	@Test
	public void deletedAccountIsForgottenByTheServer() throws IOException {
		Activity profile = openProfile("Deleter");
		// The credentials are kept before the delete to show afterwards that the server refuses
		// them with 401.
		String pair = id + ":" + PrefsHelper.getPassword(profile);
		view(profile, PROFILE, R.id.b_delete_account).performClick();
		confirm();
		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertNull(AppRun.SERVER.user(id));
		assertEquals(401, call("GET", "/users/me", pair));
		assertNull(PrefsHelper.getUsername(profile));
	}

	@Test
	public void deleteAnsweredAfterTheScreenTurnedStillLogsOut() throws IOException {
		Activity profile = openProfile("Turner");
		// A server that deletes, but answers only once the screen has turned.
		CountDownLatch turned = new CountDownLatch(1);
		// The handler blocks until the latch opens; then a DELETE gets 200 and any other request
		// gets 500.
		failingServer = AppRun.pointAtServer(exchange -> {
			try {
				turned.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("DELETE") ? 200 : 500, -1);
			exchange.close();
		});
		view(profile, PROFILE, R.id.b_delete_account).performClick();
		confirm();
		// recreate runs while the request is held, so the answer arrives after the screen has
		// turned; it must still open the wizard and clear the username.
		profile.recreate();
		turned.countDown();
		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertNull(PrefsHelper.getUsername(profile));
	}

	@Test
	public void failedDeleteToastsAndKeepsTheCredentials() throws IOException {
		Activity profile = openProfile("Stayer");
		// The Authorization value is read before the failing delete, so the test can check it is
		// the same afterwards.
		String authorization = ACGC.instance(profile).getAuthorizationPropertyValue();
		// Every request gets 500: the delete fails with a toast, and the credentials, the server's
		// user and the open screen all stay.
		failingServer = AppRun.pointAtServerAnswering(500, new AtomicInteger());
		view(profile, PROFILE, R.id.b_delete_account).performClick();
		confirm();
		AppRun.waitFor(() -> profile.getString(R.string.delete_account_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(authorization, ACGC.instance(profile).getAuthorizationPropertyValue());
		assertEquals(Integer.toString(id), PrefsHelper.getUsername(profile));
		assertNotNull(AppRun.SERVER.user(id));
		assertFalse(profile.isFinishing());

		// Without a network the dialog shows, and the user's own credentials come back too.
		AppRun.pointAtServerAnswering(500, new AtomicInteger()).stop(0);
		view(profile, PROFILE, R.id.b_delete_account).performClick();
		confirm();
		assertEquals(profile.getString(R.string.no_connection_alert), shadowOf(AppRun.nextDialog()).getMessage());
		assertEquals(authorization, ACGC.instance(profile).getAuthorizationPropertyValue());
	}

	/** A new process with a signed-in user, then the intent BaseActivity.openProfile(null, null) sends. */
	private Activity openProfile(String name) throws IOException {
		// nanoTime makes the name unique; the wait below matches this full name to know the
		// profile has loaded.
		String fullName = name + " " + System.nanoTime();
		AppRun.newProcess();
		id = AppRun.signedInUser(fullName);
		PrefsHelper.setProfilePic(AppRun.app(), AppRun.SERVER.baseUrl() + "/pictures/profile.png");
		Activity profile = AppRun.start(new Intent(AppRun.app(), ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
		AppRun.waitFor(() -> fullName.equals(text(profile, PROFILE, R.id.tV_profile_name)));
		return profile;
	}

	private static void openItem(Activity profile, int category, int item) {
		view(profile, PROFILE, R.id.btn_redeem).performClick();
		// Waits for the three categories, then for enough items, before each click, since the
		// lists load from the server.
		AppRun.waitFor(() -> count(profile, EshopCategoriesFragment.class) == 3);
		row(profile, EshopCategoriesFragment.class, category).performClick();
		AppRun.waitFor(() -> count(profile, EshopItemsFragment.class) > item);
		row(profile, EshopItemsFragment.class, item).performClick();
		// Loaded: the description is filled and the buy button follows the item (it is enabled
		// already in the layout).
		AppRun.waitFor(() -> view(profile, DETAIL, R.id.fL_bottom_menu_middle) != null && view(profile, DETAIL, R.id.fL_bottom_menu_middle).isEnabled()
				&& !text(profile, DETAIL, R.id.tV_detail_description).isEmpty());
	}

	private static void buy(Activity profile) {
		view(profile, DETAIL, R.id.fL_bottom_menu_middle).performClick();
		// The buy asks for confirmation first; the positive button confirms it, and the wait ends
		// once the dialog has closed.
		AlertDialog confirm = AppRun.nextDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> !confirm.isShowing());
	}

	private static void confirm() {
		// Clicks the confirm button inside the latest dialog's own layout, not an AlertDialog
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
	}

	private static View view(Activity activity, Class<?> fragment, int viewId) {
		Fragment shown = activity.getFragmentManager().findFragmentByTag(fragment.getName());
		// Null while the fragment is not added or has no view yet, so waits can poll before it
		// shows.
		return shown == null || shown.getView() == null ? null : shown.getView().findViewById(viewId);
	}

	private static String text(Activity activity, Class<?> fragment, int viewId) {
		View view = view(activity, fragment, viewId);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	private static int count(Activity activity, Class<?> fragment) {
		View list = view(activity, fragment, R.id.listView);
		// -1 marks a list that is not there yet, apart from an empty list's 0.
		return list == null ? -1 : ((ListView) list).getAdapter().getCount();
	}

	private static View row(Activity activity, Class<?> fragment, int position) {
		ListView list = (ListView) view(activity, fragment, R.id.listView);
		// populateItems makes the shadow ListView create its item views, so getChildAt finds the
		// row.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private static int call(String method, String path, String pair) throws IOException {
		// Calls the stub server directly with HTTP Basic auth, the id:password pair
		// Base64-encoded, and returns only the status code.
		HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.SERVER.baseUrl() + path).openConnection();
		connection.setRequestMethod(method);
		connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(UTF_8)));
		return connection.getResponseCode();
	}
}
