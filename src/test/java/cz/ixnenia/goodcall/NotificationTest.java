/*
 * Feeds pushes into the app as GCM's receive broadcast, then checks the notification each one
 * produces and where a tap on it leads. push sends the broadcast, waits for the receiver to start
 * GcmIntentService and runs that service's handleIntent itself; the notifications are then read
 * from the shadow NotificationManager. tap starts the intent saved in a notification's
 * PendingIntent and returns the next activity that screen starts. Each test begins with a new
 * process and a newly signed-in user.
 */
package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.UserData;
import cz.ixnenia.goodcall.notifications.GcmIntentService;
import cz.ixnenia.goodcall.screens.JobDetailActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.ProfileActivity;
import cz.ixnenia.goodcall.screens.fragments.EshopItemDetailFragment;

/** A push delivered the way GCM delivers it, its notification, and the target a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Before
	public void signIn() throws IOException {
		AppRun.newProcess();
		// nanoTime keeps this user's name apart from the users of other tests on the shared stub
		// server.
		AppRun.signedInUser("push" + System.nanoTime());
	}

	@Test
	public void tappedPushOpensItsJob() {
		// Action, target id and title travel as extras; the JobDetailActivity intent must carry
		// the id 7 as an int extra.
		push("OPEN_JOB_DETAIL", "7", "A job for you");
		Intent detail = tap(notification("A job for you"));
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(7, detail.getIntExtra("id", 0));
	}

	@Test
	public void eachNotificationOpensItsOwnTarget() {
		push("OPEN_JOBS", "", "New jobs");
		push("OPEN_ESHOP_ITEM_DETAIL", "21", "New in the shop");
		// Two pushes leave two notifications: the second does not replace the first.
		assertEquals(2, notifications().size());

		// The item opens in the profile screen, also when that screen is open already.
		Intent shop = tap(notification("New in the shop"));
		ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
		// The item intent reaches an already running ProfileActivity as a new intent, between a
		// pause and a resume.
		profile.pause().newIntent(shop).resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(profile.get().getFragmentManager().findFragmentById(R.id.fragment) instanceof EshopItemDetailFragment);
		// Back from the item, then back to the screen: the item does not open once more.
		profile.get().onBackPressed();
		// Runs tasks posted with a delay of up to a second before the screen is paused and resumed
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		profile.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(profile.get().getFragmentManager().findFragmentById(R.id.fragment) instanceof EshopItemDetailFragment);

		// The jobs notification opens MainActivity on pager position 1, the all-jobs page.
		MainActivity main = (MainActivity) AppRun.start(shadowOf(notification("New jobs").contentIntent).getSavedIntent());
		AppRun.waitFor(() -> ((ViewPager) main.findViewById(R.id.fragments)).getCurrentItem() == 1);
	}

	@Test
	public void sharesUpdateIsSilentAndRefetchesTheUser() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity loads the user into DataHolder; that first object is kept to compare
		// against.
		AppRun.waitFor(() -> DataHolder.getInstance().getUser() != null);
		UserData before = DataHolder.getInstance().getUser();
		push("UPDATE_SHARES_LEFT", "", "never shown");
		// A different UserData object shows the user was fetched again; the checks below require
		// that no notification was posted and no activity started.
		AppRun.waitFor(() -> DataHolder.getInstance().getUser() != before);
		assertTrue(notifications().isEmpty());
		assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
	}

	/** Sends GCM's RECEIVE broadcast and runs the service that the receiver starts. */
	private static void push(String action, String actionData, String title) {
		Context app = AppRun.app();
		// setPackage keeps the broadcast to this app's receivers; the extras carry the action, its
		// data and the texts the notification uses.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("action", action).putExtra("actionData", actionData).putExtra("title", title)
				.putExtra("tickerText", title).putExtra("contentText", title));
		// Peeking leaves the intent in place, so getNextStartedService then takes it.
		AppRun.waitFor(() -> shadowOf(AppRun.app()).peekNextStartedService() != null);
		Intent service = shadowOf(AppRun.app()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is built and its
		// intent handled here.
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private static Notification notification(String title) {
		// Matches on EXTRA_TITLE; get() throws when no notification has that title, which fails
		// the test.
		return notifications().stream().filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
	}

	/** Opens MainActivity with the notification's intent; returns the screen it goes on to. */
	private static Intent tap(Notification notification) {
		// getSavedIntent is the intent the PendingIntent wraps; starting it runs the tapped
		// screen, and nextStarted returns the screen it opens next.
		AppRun.start(shadowOf(notification.contentIntent).getSavedIntent());
		return AppRun.nextStarted();
	}
}
