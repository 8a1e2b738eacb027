/*
 * Checks the launch's version check from the launcher activity: the app either moves on to
 * TeaserActivity or shows a dialog. Tests vary the server: a copy of the stub catalogue with a
 * raised minimalClientAPI, or an HTTP server that answers every request with one status. The
 * failing cases count the requests, so they show that a 500 is not retried while a 503 is, up to
 * six requests in all. Servers a test starts are stopped after it.
 */
package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.screens.TeaserActivity;
import cz.ixnenia.goodcall.utils.VersionComparator;
import stubs.server.ApiServer;

/** The launch's version check, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Started only by the tests that need them; stopServers skips the ones left null.
	 */
	private ApiServer otherServer;
	private HttpServer failingServer;

	@After
	public void stopServers() {
		if (otherServer != null) {
			otherServer.stop();
		}
		if (failingServer != null) {
			failingServer.stop(0);
		}
	}

	@Test
	public void currentClientOpensTeaser() {
		// With the stub's own catalogue the client passes the check and the splash finishes.
		Activity splash = AppRun.launch();
		Intent next = AppRun.nextStarted();
		assertEquals(TeaserActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void olderClientIsSentToTheStore() throws IOException {
		Path catalogue = Files.createTempFile("catalogue", ".json");
		// The copy raises minimalClientAPI from 1.26 to 1.27, so this client counts as older.
		Files.writeString(catalogue, Files.readString(Paths.get("stubs/server/catalogue.json"))
				.replace("\"minimalClientAPI\": \"1.26\"", "\"minimalClientAPI\": \"1.27\""));
		otherServer = ApiServer.start(0, catalogue);
		Activity splash = launchAgainst(otherServer.baseUrl());

		AlertDialog dialog = AppRun.nextDialog();
		assertEquals(splash.getString(R.string.old_version), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button opens the store page for this package and the splash finishes.
		assertEquals(Uri.parse("market://details?id=cz.ixnenia.goodcall"), AppRun.nextStarted().getData());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serverErrorShowsItsDialogAtOnce() throws IOException {
		AtomicInteger requests = new AtomicInteger();
		AppRun.newProcess();
		failingServer = AppRun.pointAtServerAnswering(500, requests);
		Activity splash = startLauncher();
		assertEquals(splash.getString(R.string.server_error), shadowOf(AppRun.nextDialog()).getMessage());
		// A single request: a 500 shows the server-error dialog without a retry.
		assertEquals(1, requests.get());
	}

	@Test
	public void otherFailuresRetryAndTheSixthGivesUp() throws IOException {
		AtomicInteger requests = new AtomicInteger();
		AppRun.newProcess();
		failingServer = AppRun.pointAtServerAnswering(503, requests);
		Activity splash = startLauncher();
		assertEquals(splash.getString(R.string.no_connection_alert), shadowOf(AppRun.nextDialog()).getMessage());
		// A 503 is retried: the first request plus five retries make six before the no-connection
		// dialog.
		assertEquals(6, requests.get());
	}

	@Test
	public void versionsCompareNumericallyPartByPart() {
		// Parts compare as numbers, not text, so 26 beats 3; missing parts count as zero, so 1.26
		// equals 1.26.0.
		assertTrue(VersionComparator.compare("1.26", "1.3") > 0);
		assertTrue(VersionComparator.compare("1.26", "1.27") < 0);
		assertTrue(VersionComparator.compare("1.26", "2") < 0);
		assertEquals(0, VersionComparator.compare("1.26", "1.26.0"));
	}

	private Activity launchAgainst(String address) {
		AppRun.newProcess();
		// The address is set after the new process and before the launch, so the check's request
		// goes to the other server.
		ACGC.instance(AppRun.app()).setServerAddress(address);
		return startLauncher();
	}

	private Activity startLauncher() {
		// Starts the activity the manifest names as launcher, as the home screen would.
		return AppRun.start(AppRun.app().getPackageManager().getLaunchIntentForPackage(AppRun.app().getPackageName()));
	}
}
