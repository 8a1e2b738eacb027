/*
 * Drives MainActivity under Robolectric as the login screen opens it and checks its three job
 * pages: the filtered page fed by the wizard's saved choices, the all-jobs page with paging and
 * search, and the favourites page with its heart toggle. Each test signs in a user on the stub
 * server, then calls startFromLogin and reaches the pages through the view pager's fragment tags.
 * The server answers asynchronously, so checks poll with AppRun.waitFor. settled idles the main
 * looper before it reads the refresh indicator, so any condition joined to it sees the results
 * already posted.
 */
package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.entities.JobData;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.fragments.JobsFragment;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import stubs.server.ApiServer;

/** The jobs screen as the login opens it, with its three lists, search and favourites. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Pager positions that fragment() turns into fragment tags; the tests read favourites at 0,
	 * all jobs at 1 and the filtered page at 2.
	 */
	private static final int FAVOURITES = 0, ALL = 1, FILTERED = 2;

	/**
	 * The activity under test, set by startFromLogin; every helper reads its pages through it, so
	 * startFromLogin must run before any of them.
	 */
	private Activity main;

	@Test
	public void wizardChoicesBecomeTheFilterOfTheFilteredTab() throws IOException {
		int user = AppRun.signedInUser("main-wizard");
		// The wizard's choices and its flag are saved before startFromLogin, so the start finds
		// them.
		PrefsHelper.setInitialSettingsFilter(AppRun.app(), new HashSet<>(Set.of(Positions.DEVELOPER)), new HashSet<Industries>(),
				new HashSet<>(Set.of(Locations.PRAGUE)), 60000, InitialSettingsActivity.SalaryMode.CZK);
		PrefsHelper.setShowWizardFlag(AppRun.app(), true);
		startFromLogin();

		// The saved entries disappear once the start has sent them; only then are the cleared flag
		// and the server's filter checked.
		AppRun.waitFor(() -> !PrefsHelper.doSettingsFilterEntriesExist(AppRun.app()));
		assertFalse(PrefsHelper.shouldShowWizard(AppRun.app()));
		// The stub server's stored filter for this user must carry the chosen position, location,
		// salary and currency, with the push rate INSTANTLY.
		ApiServer.Filter filter = AppRun.SERVER.filter(user);
		assertEquals(7, filter.categories.get(0).id);
		assertEquals(3, filter.locations.get(0).id);
		assertEquals(60000, filter.salary);
		assertEquals("CZK", filter.currency);
		assertEquals("INSTANTLY", filter.pushRate);
		// Developers in Prague from 60000 CZK: Java, Senior COBOL and Frontend Developer.
		AppRun.waitFor(() -> ids(FILTERED).equals(List.of(1, 2, 17)));
	}

	@Test
	public void allTabScrollsThroughTheCatalogueInPagesOfTwenty() throws IOException {
		AppRun.signedInUser("main-all");
		startFromLogin();
		tab(R.id.btn_all);
		ListView list = list(ALL);
		// Pages come in twenties; the wait also needs the refresh indicator off, so the first
		// scroll is not taken while the first load still runs.
		AppRun.waitFor(() -> ids(ALL).size() == 20 && settled(ALL));
		// Selecting the last row, the loading footer, asks for the next page: 20 rows grow to 40,
		// then a short page of 5 gives 45.
		for (int shown : new int[] {40, 45}) {
			list.setSelection(list.getCount() - 1);
			AppRun.waitFor(() -> ids(ALL).size() >= shown);
			assertEquals(shown, ids(ALL).size());
		}
		// 45 distinct ids show that no page was loaded twice or overlapped another.
		assertEquals(45, new HashSet<>(ids(ALL)).size());
		// The short page ends paging: the loading footer goes.
		assertEquals(View.GONE, list.getAdapter().getView(45, null, list).getVisibility());
	}

	@Test
	public void emptySavedFilterShowsTheFilterHint() throws IOException {
		AppRun.signedInUser("main-nofilter");
		startFromLogin();
		assertTrue(main.findViewById(R.id.btn_filter).isSelected());
		// Waits only for the refresh to end; the hint is read after that, once the empty answer
		// has come.
		AppRun.waitFor(() -> !((SwipeRefreshLayout) page(FILTERED).findViewById(R.id.sL_swipeLayout)).isRefreshing());
		assertEquals(main.getString(R.string.no_filter_text), emptyText(FILTERED));
		assertTrue(ids(FILTERED).isEmpty());
	}

	@Test
	public void searchShowsTheMatchingJobsUnderTheirHeader() throws IOException {
		AppRun.signedInUser("main-search");
		startFromLogin();
		tab(R.id.btn_all);
		AppRun.waitFor(() -> ids(ALL).size() == 20 && settled(ALL));
		// The action-bar search button opens the search box on the page now shown, the all-jobs
		// page.
		main.findViewById(R.id.ab_btn_search).performClick();
		View box = page(ALL).findViewById(R.id.searchBox);
		assertEquals(View.VISIBLE, box.getVisibility());
		EditText text = page(ALL).findViewById(R.id.eT_search);
		// The query has spaces around it; the expected result shows they do not stop the match.
		text.setText(" cobol ");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// The expected ids are the header row (0) followed by jobs 2 and 3, and the header's text
		// carries the count 2.
		AppRun.waitFor(() -> ids(ALL).equals(List.of(0, 2, 3)));
		ListView list = list(ALL);
		assertEquals(main.getString(R.string.found_results, 2), ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// Back closes the search box and brings back the unsearched first page, which starts again
		// at job 1.
		main.onBackPressed();
		assertEquals(View.GONE, box.getVisibility());
		AppRun.waitFor(() -> ids(ALL).size() == 20 && ids(ALL).get(0) == 1);

		main.findViewById(R.id.ab_btn_search).performClick();
		// "looking" matches every job: scrolled to the end, each is listed once under the header.
		text.setText("looking");
		text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The row counts include the header: 1 + 20, then 1 + 40, then 1 + 45 once the short last
		// page arrives; each wait settles before the next scroll.
		for (int rows : new int[] {21, 41, 46}) {
			AppRun.waitFor(() -> ids(ALL).size() >= rows && settled(ALL));
			list.setSelection(list.getCount() - 1);
		}
		// 46 distinct ids are the header's 0 plus 45 different jobs.
		assertEquals(46, new HashSet<>(ids(ALL)).size());
	}

	@Test
	public void heartedJobIsListedUnderFavouritesUntilTappedAgain() throws IOException {
		int user = AppRun.signedInUser("main-favour");
		startFromLogin();
		tab(R.id.btn_all);
		AppRun.waitFor(() -> ids(ALL).size() == 20 && settled(ALL));
		heart(ALL).performClick();
		// The tap must reach the server and leave the first row's heart selected.
		AppRun.waitFor(() -> AppRun.SERVER.isFavoured(user, 1) && heart(ALL).isSelected());

		tab(R.id.btn_favorites);
		AppRun.waitFor(() -> ids(FAVOURITES).equals(List.of(1)) && settled(FAVOURITES));
		heart(FAVOURITES).performClick();
		AppRun.waitFor(() -> !AppRun.SERVER.isFavoured(user, 1));
		((JobsFragment) fragment(FAVOURITES)).onRefresh();
		// After the manual refresh reloads from the server, the list must be empty and show the
		// no-jobs text.
		AppRun.waitFor(() -> ids(FAVOURITES).isEmpty() && main.getString(R.string.no_jobs_text).equals(emptyText(FAVOURITES)));

		// Two taps before the first answer favour the job and take it back; the refresh answers
		// after both.
		tab(R.id.btn_all);
		AppRun.waitFor(() -> !heart(ALL).isSelected() && settled(ALL));
		heart(ALL).performClick();
		heart(ALL).performClick();
		((JobsFragment) fragment(ALL)).onRefresh();
		AppRun.waitFor(() -> settled(ALL));
		assertFalse(AppRun.SERVER.isFavoured(user, 1));
		assertFalse(heart(ALL).isSelected());

		// The answer goes to the hearted job, not to the one its row shows by then.
		ListView all = list(ALL);
		// Row 1 is hearted, then its view is bound to job 0 by passing it as convertView, as a
		// scroll would reuse it; the answer must still mark job 1 and leave job 0 and the reused
		// view unhearted.
		View row = all.getChildAt(1);
		row.findViewById(R.id.iV_list_item_favour).performClick();
		all.getAdapter().getView(0, row, all);
		AppRun.waitFor(() -> ((JobData) all.getItemAtPosition(1)).favoured);
		assertFalse(((JobData) all.getItemAtPosition(0)).favoured);
		assertFalse(row.findViewById(R.id.iV_list_item_favour).isSelected());

		// A failed favour turns the heart back.
		tab(R.id.btn_all);
		AppRun.waitFor(() -> !heart(ALL).isSelected() && settled(ALL));
		// Pointing the client at a path outside the API makes the favour request fail; the heart
		// turns on at once and back off when the failure arrives.
		ACGC.instance(main).setServerAddress(AppRun.SERVER.baseUrl() + "/nowhere");
		View heart = heart(ALL);
		heart.performClick();
		assertTrue(heart.isSelected());
		AppRun.waitFor(() -> !heart.isSelected());
		assertFalse(AppRun.SERVER.isFavoured(user, 1));
	}

	/** As LoginActivity opens it (ScreenOpener.openMainScreenFromLoginScreenAndFinish), on a touch screen. */
	private void startFromLogin() {
		// A new process comes first; touch mode is set before the activity starts, so its views
		// are created in it.
		AppRun.newProcess();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		main = AppRun.start(new Intent(AppRun.app(), MainActivity.class).putExtra("fromLoginScreen", true));
	}

	private void tab(int button) {
		main.findViewById(button).performClick();
	}

	private Fragment fragment(int page) {
		// Finds the page by the tag a FragmentPagerAdapter gives its fragments:
		// "android:switcher:", the pager's view id and the position; null while that page has not
		// been created.
		return main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragments + ":" + page);
	}

	private View page(int page) {
		return fragment(page).getView();
	}

	private ListView list(int page) {
		return page(page).findViewById(R.id.jobsList);
	}

	/** The job ids of the rows shown, 0 for a header row, without the loading footer. */
	private List<Integer> ids(int page) {
		ListView list = list(page);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// getCount also counts the loading footer; only JobData items add an id, so the footer
			// drops out and a header adds 0.
			if (list.getItemAtPosition(i) instanceof JobData) {
				ids.add(((JobData) list.getItemAtPosition(i)).id);
			}
		}
		return ids;
	}

	/** The text over an empty list, null while it is hidden. */
	private String emptyText(int page) {
		TextView empty = page(page).findViewById(R.id.tV_empty_listview);
		return empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : null;
	}

	/** True once every request of the page has answered (its refresh indicator is off). */
	private boolean settled(int page) {
		// Idling the main looper first runs the results already posted, so the indicator read next
		// reflects every answer delivered so far.
		shadowOf(Looper.getMainLooper()).idle();
		return !((SwipeRefreshLayout) page(page).findViewById(R.id.sL_swipeLayout)).isRefreshing();
	}

	private View heart(int page) {
		// Child 0 is the first visible row, which the tests expect to be job 1 at the top of the
		// list.
		return list(page).getChildAt(0).findViewById(R.id.iV_list_item_favour);
	}
}
