/*
 * Robolectric tests of the filter screen, run against the in-process replacement server that
 * AppRun starts or against throwaway loopback servers. Most scenarios first sign in or seed a
 * filter over HTTP, then reset the process singletons so the app reads the new prefs and server
 * address. They then drive the screens by clicks and hand activity results back by hand, as the
 * system would. Static helpers run the pick-list screens, read the tag rows and seed the filter.
 */
package cz.ixnenia.goodcall;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.entities.FilterData;
import cz.ixnenia.goodcall.entities.IdData;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.requests.PutFilterRequest;
import cz.ixnenia.goodcall.screens.FilterActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import stubs.server.ApiServer;

/** Editing the filter, from the filtered tab's action-bar button. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

	/**
	 * The filter the signed-in user starts with: 40,000 CZK, weekly pushes, one category, one
	 * industry and three locations. aSaveThatTimesOutIsSentAgain also returns it as every response
	 * body.
	 */
	private static final String SAVED = "{\"salary\":40000,\"currency\":\"CZK\",\"pushRate\":\"WEEKLY\",\"categories\":[{\"id\":3}],"
			+ "\"industries\":[{\"id\":9}],\"locations\":[{\"id\":3},{\"id\":1},{\"id\":7}]}";

	@Test
	public void editFromTheFilteredTab() throws Exception {
		// Signing in writes the prefs that put reads for its credentials, so it has to come first.
		int id = AppRun.signedInUser("filter-edit");
		put(SAVED);
		// Drops the API and data singletons, so the activity built next creates them afresh from
		// the prefs just written.
		AppRun.newProcess();
		ActivityController<MainActivity> mainRun = Robolectric.buildActivity(MainActivity.class, new Intent(AppRun.app(), MainActivity.class)).setup();
		MainActivity main = mainRun.get();
		// The filter button lives in the action bar's custom view, not in the activity layout.
		main.getActionBar().getCustomView().findViewById(R.id.ab_btn_filter).performClick();
		Intent open = AppRun.nextStarted();
		// A non-negative request code shows the screen was opened for a result, which the later
		// receiveResult hand-back relies on.
		assertTrue("opened for its result", shadowOf(main).getNextStartedActivityForResult().requestCode >= 0);
		// Main is paused and stopped as the covering filter screen would leave it, so the later
		// restart and resume replay a return to it.
		mainRun.pause().stop();
		Activity filter = AppRun.start(open);
		// Tags appear only after the screen's requests finish, so the checks wait until the places
		// row has any.
		AppRun.waitFor(() -> !tags(filter, R.id.fL_places).isEmpty());
		assertEquals(Arrays.asList("Sales"), tags(filter, R.id.fL_positions));
		assertEquals(Arrays.asList("Telecommunications"), tags(filter, R.id.fL_industries));
		// Tags follow the saved id order 3, 1, 7 rather than sorting by name.
		assertEquals(Arrays.asList("Praha", "Other (CZ)", "Bratislava"), tags(filter, R.id.fL_places));
		// The expected text assumes a default locale that groups thousands with a comma.
		assertEquals("40,000 CZK", ((Spinner) filter.findViewById(R.id.sp_picker_salary)).getSelectedItem().toString());
		assertEquals(View.VISIBLE, filter.findViewById(R.id.iV_filter_push_item_weekly_icon).getVisibility());

		pick(filter, R.id.b_add_position, 2, 6); // Sales off, developers on
		pick(filter, R.id.b_add_industry, 8, 5); // telecommunications off, hardware and software on
		cross(filter, R.id.fL_places, 1); // "Other (CZ)": Czech bit 1, as Bratislava is Slovak bit 1
		assertEquals(Arrays.asList("Praha", "Bratislava"), tags(filter, R.id.fL_places));
		// For places the first tap picks a country and the second toggles a city within it.
		pick(filter, R.id.b_add_place, 1, 1); // Slovakia, Bratislava off
		assertEquals(Arrays.asList("Tech: developers"), tags(filter, R.id.fL_positions));
		assertEquals(Arrays.asList("Tech: hardware and software"), tags(filter, R.id.fL_industries));
		assertEquals(Arrays.asList("Praha"), tags(filter, R.id.fL_places));

		filter.findViewById(R.id.btn_save).performClick();
		AppRun.waitFor(filter::isFinishing);
		// The server's stored filter after the PUT. Salary, currency and push rate are unchanged,
		// and each list is down to the one id the picks left: Praha 3, hardware and software 6,
		// developers 7. The key order comes from Gson writing the server's filter object, not from
		// SAVED.
		assertEquals("{\"salary\":40000,\"currency\":\"CZK\",\"pushRate\":\"WEEKLY\",\"locations\":[{\"id\":3}],\"industries\":[{\"id\":6}],\"categories\":[{\"id\":7}]}",
				new Gson().toJson(AppRun.SERVER.filter(id)));
		// Delivers the filter screen's result code and data to main, as returning from it would;
		// main answers with the toast checked next.
		shadowOf(main).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertEquals("filtered", ShadowToast.getTextOfLatestToast());
		mainRun.restart().resume();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
		// finds the page at position 2.
		ListView jobs = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragments + ":2").getView().findViewById(R.id.jobsList);
		// The filtered tab shows only the one job the replacement server's catalogue matches to
		// the new filter.
		AppRun.waitFor(() -> titles(jobs).equals(Arrays.asList("Java Developer")));
	}

	@Test
	public void editsOutliveRecreationAndSaveWorksAfterReset() throws Exception {
		int id = AppRun.signedInUser("filter-reset");
		put(SAVED);
		AppRun.newProcess();
		// Built through a controller so that recreate can rebuild it the way a configuration
		// change would.
		ActivityController<FilterActivity> run = Robolectric.buildActivity(FilterActivity.class, openFilterIntent()).setup();
		AppRun.waitFor(() -> !tags(run.get(), R.id.fL_places).isEmpty());
		// Removes Sales, the only position tag.
		cross(run.get(), R.id.fL_positions, 0);
		run.get().findViewById(R.id.lL_filter_push_item_dont_send).performClick();
		((Spinner) run.get().findViewById(R.id.sp_picker_salary)).setSelection(8);
		// Recreation must bring back the unsaved edits: no positions, don't send, and the salary
		// at position 8.
		run.recreate();
		Activity filter = run.get();
		// The salary spinner gets its adapter only after loading, so the checks wait for it.
		AppRun.waitFor(() -> ((Spinner) filter.findViewById(R.id.sp_picker_salary)).getAdapter() != null);
		assertTrue(tags(filter, R.id.fL_positions).isEmpty());
		assertEquals(View.VISIBLE, filter.findViewById(R.id.iV_filter_push_item_dont_send_icon).getVisibility());
		// Position 8 of the salary list reads 60,000 CZK.
		assertEquals("60,000 CZK", ((Spinner) filter.findViewById(R.id.sp_picker_salary)).getSelectedItem().toString());

		filter.findViewById(R.id.btn_reset).performClick();
		AppRun.waitFor(filter::isFinishing);
		// 111 is the result code the reset path finishes with.
		assertEquals(111, shadowOf(filter).getResultCode());
		// Reset leaves the server holding a filter equal to a freshly built ApiServer.Filter.
		assertEquals(new Gson().toJson(new ApiServer.Filter()), new Gson().toJson(AppRun.SERVER.filter(id)));

		Activity again = AppRun.start(openFilterIntent());
		AppRun.waitFor(() -> ((Spinner) again.findViewById(R.id.sp_picker_salary)).getAdapter() != null);
		// Saving straight after a reset sends the screen's defaults, checked below as EUR and
		// instant pushes.
		again.findViewById(R.id.btn_save).performClick();
		AppRun.waitFor(again::isFinishing);
		assertEquals("EUR", AppRun.SERVER.filter(id).currency);
		assertEquals("INSTANTLY", AppRun.SERVER.filter(id).pushRate);
	}

	@Test
	public void aSaveThatTimesOutIsSentAgain() throws Exception {
		// Synchronized because handlers add to the list on pool threads while the test thread
		// reads it.
		List<String> requests = Collections.synchronizedList(new ArrayList<>());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every request, GET or PUT, with SAVED, so the screen also loads that filter
		// before the save.
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// indexOf finds the first PUT, so only the request that is itself the first PUT is
			// held; the resend is answered at once.
			if (requests.indexOf("PUT /filter") == requests.size() - 1) {
				// Three seconds, past the 1000 ms read timeout set below, so the app's first read
				// gives up.
				LockSupport.parkNanos(3_000_000_000L);
			}
			byte[] body = SAVED.getBytes(UTF_8);
			// Asks the client to drop the connection after each answer, so the resend opens its
			// own.
			exchange.getResponseHeaders().set("Connection", "close");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// Without an executor the server handles one exchange at a time on its own thread, and the
		// parked first PUT would hold back the resend.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		try {
			AppRun.newProcess();
			// The address and timeout go to the fresh API singleton that the screen started next
			// will use.
			ACGC.instance(AppRun.app()).setServerAddress("http://127.0.0.1:" + server.getAddress().getPort());
			ACGC.instance(AppRun.app()).setReadTimeout(1000);
			Activity filter = AppRun.start(openFilterIntent());
			AppRun.waitFor(() -> !tags(filter, R.id.fL_places).isEmpty());
			filter.findViewById(R.id.btn_save).performClick();
			AppRun.waitFor(filter::isFinishing);
			// From the first PUT to the last request there must be exactly the timed-out PUT and
			// its resend, with nothing sent after them.
			List<String> afterSave = requests.subList(requests.indexOf("PUT /filter"), requests.size());
			assertEquals(Arrays.asList("PUT /filter", "PUT /filter"), afterSave);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void filterRules() {
		FilterData filter = new FilterData();
		// A new filter counts as empty, yet its request body still carries every key, with zero or
		// blank values and empty lists.
		assertTrue(filter.isEmpty());
		assertEquals("{\"salary\":0, \"currency\":\"\", \"pushRate\":\"\", \"industries\": [],\"categories\": [],\"locations\": []}",
				new String(new PutFilterRequest(filter).toBytes(), UTF_8));
		filter.locations.add(new IdData(3));
		filter.locations.add(new IdData(7));
		filter.categories.add(new IdData(7));
		filter.industries.add(new IdData(6));
		// Lists keep insertion order, and the body keeps its fixed key order whatever the filter
		// holds.
		assertEquals("{\"salary\":0, \"currency\":\"\", \"pushRate\":\"\", \"industries\": [{\"id\":6}],\"categories\": [{\"id\":7}],\"locations\": [{\"id\":3},{\"id\":7}]}",
				new String(new PutFilterRequest(filter).toBytes(), UTF_8));
		// Any one of salary, currency, push rate or locations alone makes a parsed filter
		// non-empty.
		for (String one : new String[] {"{\"salary\":1}", "{\"currency\":\"EUR\"}", "{\"pushRate\":\"NEVER\"}", "{\"locations\":[{\"id\":1}]}"}) {
			assertFalse(one, new Gson().fromJson(one, FilterData.class).isEmpty());
		}
	}

	/** The intent BaseActivity.openFilter sends. */
	private static Intent openFilterIntent() {
		return new Intent(AppRun.app(), FilterActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}

	/** Opens a list with its Add button, taps rows (for places a country first) and hands the result back. */
	private static void pick(Activity filter, int addButton, int... rows) {
		filter.findViewById(addButton).performClick();
		Intent intent = AppRun.nextStarted();
		Activity list = AppRun.start(intent);
		ListView items = list.findViewById(R.id.lV_filter_available_items);
		for (int row : rows) {
			// The fresh row view from the adapter is clicked directly, which relies on the row
			// view itself handling the tap that toggles the item.
			items.getAdapter().getView(row, null, items).performClick();
		}
		// The list is finished first, so its result code and data are final before they go back to
		// the filter screen.
		list.finish();
		shadowOf(filter).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/**
	 * Taps the discard button inside the tag at that index of the flow layout.
	 */
	private static void cross(Activity filter, int layout, int tag) {
		((ViewGroup) filter.findViewById(layout)).getChildAt(tag).findViewById(R.id.iB_flow_layout_filter_item_discard).performClick();
	}

	private static List<String> tags(Activity filter, int layout) {
		ViewGroup group = filter.findViewById(layout);
		List<String> tags = new ArrayList<>();
		// Stops before the layout's last child, so only the tag views in front of it are read.
		for (int i = 0; i < group.getChildCount() - 1; i++) {
			tags.add(((TextView) group.getChildAt(i).findViewById(R.id.tV_flow_layout_filter_item)).getText().toString());
		}
		return tags;
	}

	private static List<String> titles(ListView jobs) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < jobs.getCount(); i++) {
			if (jobs.getItemAtPosition(i) instanceof JobData) { // rows, not the footer
				titles.add(((JobData) jobs.getItemAtPosition(i)).title);
			}
		}
		return titles;
	}

	/** PUT /filter for the signed-in user, as the wizard leaves it. */
	private static void put(String json) throws Exception {
		HttpURLConnection put = (HttpURLConnection) new URL(AppRun.SERVER.baseUrl() + "/filter").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		// Uses the id and password that signedInUser stored in the prefs, sent as HTTP Basic auth.
		String user = PrefsHelper.getUsername(AppRun.app()) + ":" + PrefsHelper.getPassword(AppRun.app());
		put.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(UTF_8)));
		put.getOutputStream().write(json.getBytes(UTF_8));
		// Fails at once if the seeding is refused, rather than later at a screen check.
		assertEquals(200, put.getResponseCode());
	}
}
