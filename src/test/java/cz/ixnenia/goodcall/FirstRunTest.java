/*
 * Robolectric tests drive the launch teaser and the four-step first-run wizard through their real
 * views, using clicks, synthetic touches on the map and salary slider, and back presses. They then
 * check which activity starts next and which choices PrefsHelper has stored. Most tests begin with
 * AppRun.newProcess or AppRun.launch, so each one starts from a fresh process state. The helpers
 * below depend on each other in a fixed order: page idles the main looper before it asks the
 * adapter for a fragment view, and tapMap and slide draw their view before computing touch points,
 * because those points come from the view's laid-out geometry.
 */
package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity.SalaryMode;
import cz.ixnenia.goodcall.screens.LoginActivity;
import cz.ixnenia.goodcall.screens.TeaserActivity;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.views.MapImageView;
import cz.ixnenia.goodcall.views.RestrictedSwipeViewPager;
import cz.ixnenia.goodcall.views.VerticalSalarySlider;

/** The teaser after the launch; the first-run wizard and the choices it saves. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen: on Robolectric's smaller default one, Bratislava lies below the zoomed map.
@Config(qualifiers = "w360dp-h640dp")
public class FirstRunTest {

	@Test
	public void teaserAdvancesByItselfAndItsLastPageOpensTheWizard() {
		AppRun.launch();
		Intent teaserIntent = AppRun.nextStarted();
		// A snapshot of the live threads is taken before the teaser starts, so that slideshows()
		// can tell this teaser's slideshow thread apart from threads left over from earlier tests.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Activity teaser = AppRun.start(teaserIntent);
		RestrictedSwipeViewPager pager = teaser.findViewById(R.id.fragment);
		assertEquals(0, pager.getCurrentItem());
		// The slideshow's 5 s sleep, cut short: the thread takes its next step at once.
		slideshows(before).forEach(Thread::interrupt);
		// The page changes on the slideshow thread, so the test polls until the pager shows its
		// second page instead of asserting straight away.
		AppRun.waitFor(() -> pager.getCurrentItem() == 1);

		// Page 2 is fetched through the adapter even though the pager still shows page 1, because
		// the button that starts the wizard is on that page.
		Button start = page(pager, 2).findViewById(R.id.teaser_button);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		// Handing over to the wizard also finishes the teaser, so Back cannot return to it.
		assertTrue(teaser.isFinishing());
	}

	@Test
	public void turnedTeaserKeepsItsPagesAndTheOldSlideshowEnds() {
		AppRun.newProcess();
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<TeaserActivity> teaser = Robolectric.buildActivity(TeaserActivity.class).setup();
		// The first instance's slideshow thread is captured before the recreate, so the wait below
		// proves that this old thread ends once it is woken.
		List<Thread> slideshow = slideshows(before);
		// Two switches move the pager by hand from page 0 to page 2, and the recreated activity
		// must restore that position.
		teaser.get().switchFragments();
		teaser.get().switchFragments();
		settle();
		// Recreating the activity stands in for turning the device.
		teaser.recreate();
		slideshow.forEach(Thread::interrupt);
		AppRun.waitFor(() -> slideshow.stream().noneMatch(Thread::isAlive));

		RestrictedSwipeViewPager pager = teaser.get().findViewById(R.id.fragment);
		assertEquals(2, pager.getCurrentItem());
		page(pager, 2).findViewById(R.id.teaser_button).performClick();
		assertEquals(InitialSettingsActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
	}

	@Test
	public void teaserGoesToLoginOnceTheFirstRunIsOverAndTheWizardDoneOrNotDue() {
		// The first run is marked over, but no wizard choices are saved yet, so the teaser must
		// not start anything by itself.
		PrefsHelper.setFirstRunToFalse(AppRun.app());
		TeaserActivity teaser = startTeaser();
		assertNull(shadowOf(teaser).getNextStartedActivity());
		teaser.setStopSignal();

		// A filter with no positions, industries or places, a salary of 0 and crowns still counts
		// as a finished wizard, and the teaser goes on to login.
		PrefsHelper.setInitialSettingsFilter(AppRun.app(), new HashSet<>(), new HashSet<>(), new HashSet<>(), 0, SalaryMode.CZK);
		teaser = startTeaser();
		assertEquals(LoginActivity.class.getName(), shadowOf(teaser).getNextStartedActivity().getComponent().getClassName());

		// With the filter entries removed but the wizard flag switched off, the wizard is not due,
		// and login opens again.
		PrefsHelper.deleteAllSettingsFilterEntries(AppRun.app());
		PrefsHelper.setShowWizardFlag(AppRun.app(), false);
		teaser = startTeaser();
		assertEquals(LoginActivity.class.getName(), shadowOf(teaser).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wizardSavesItsFourStepsAndOpensLogin() {
		InitialSettingsActivity wizard = startWizard();
		RestrictedSwipeViewPager pager = wizard.findViewById(R.id.fragment);

		View positions = page(pager, 0);
		// Tapping two position tiles selects both of them, and both must appear in the saved set.
		positions.findViewById(R.id.lL_select_position_finance).performClick();
		positions.findViewById(R.id.lL_select_position_hr).performClick();
		next(pager, positions, 1);

		View industries = page(pager, 1);
		ListView rows = industries.findViewById(R.id.settings_industry_listView);
		// The assertion at the end maps list row 2 to healthcare_and_pharma.
		rows.getChildAt(2).performClick();
		next(pager, industries, 2);

		View places = page(pager, 2);
		MapImageView map = places.findViewById(R.id.imageView_map);
		// The tap points are fractions of the map picture's rectangle, which moves after the first
		// tap zooms in, so the second point is measured within the zoomed picture.
		tapMap(map, 0.3f, 0.3f);
		tapMap(map, 0.268f, 0.363f);
		// While the map is zoomed in, Back only resets the zoom to scale 1 and stays on step 2, as
		// the next two assertions show.
		wizard.onBackPressed();
		settle();
		assertEquals(1f, map.getScale(), 0.01f);
		assertEquals(2, pager.getCurrentItem());
		// Zoomed in over the Czech part, a tap on the Slovak side still flies there.
		tapMap(map, 0.3f, 0.3f);
		map.zoomTo(2f, 0);
		settle();
		// Even after a manual zoom to 2, a tap at the lower right flies to the Slovak view, whose
		// scale is SK_SCALE.
		tapMap(map, 0.7f, 0.7f);
		assertEquals(MapImageView.SK_SCALE, map.getScale(), 0.01f);
		wizard.onBackPressed();
		settle();
		// The first tap zooms in on the Slovak side, and the second tap inside that view picks
		// Bratislava.
		tapMap(map, 0.7f, 0.7f);
		tapMap(map, 0.4803f, 0.72227f);
		next(pager, places, 3);

		View salary = page(pager, 3);
		// The slider is set to step 7 while crowns are still selected. The currency button is
		// pressed after that, and 1750 is the euro amount that gets saved.
		slide(salary.findViewById(R.id.vSSSalaryFragment), 7);
		salary.findViewById(R.id.teaser_button_extra).performClick();
		salary.findViewById(R.id.teaser_button).performClick();

		assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
		assertTrue(wizard.isFinishing());
		assertEquals(EnumSet.of(Positions.FINANCE, Positions.HR), PrefsHelper.getSettingsFilterPositions(wizard));
		assertEquals(EnumSet.of(Industries.healthcare_and_pharma), PrefsHelper.getSettingsFilterIndustries(wizard));
		assertEquals(EnumSet.of(Locations.PRAGUE, Locations.BRATISLAVA), PrefsHelper.getSettingsFilterLocations(wizard));
		assertEquals(SalaryMode.EUR, PrefsHelper.getSettingsFilterCurrencyMode(wizard));
		assertEquals(1750, PrefsHelper.getSettingsFilterSalary(wizard));
	}

	@Test
	public void wizardTurnedOnItsMapGoesBackStepByStep() {
		AppRun.newProcess();
		ActivityController<InitialSettingsActivity> controller = Robolectric.buildActivity(InitialSettingsActivity.class).setup();
		controller.get().switchFragment(2);
		settle();
		controller.recreate();
		InitialSettingsActivity wizard = controller.get();
		RestrictedSwipeViewPager pager = wizard.findViewById(R.id.fragment);
		assertEquals(2, pager.getCurrentItem());
		wizard.onBackPressed();
		settle();
		assertEquals(1, pager.getCurrentItem());
		wizard.onBackPressed();
		settle();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void salaryFollowsTheCurrencyAndSurvivesGoingBack() {
		InitialSettingsActivity wizard = startWizard();
		RestrictedSwipeViewPager pager = wizard.findViewById(R.id.fragment);
		wizard.switchFragment(3);
		View salary = page(pager, 3);
		VerticalSalarySlider slider = salary.findViewById(R.id.vSSSalaryFragment);
		slide(slider, 1);
		// Going through step 1 means the value at step 0 comes from an actual drag, so 20000 is
		// what the slider reports for step 0 in crowns.
		slide(slider, 0);
		assertEquals(Integer.valueOf(20000), wizard.getDataHolder().getSalary());
		salary.findViewById(R.id.teaser_button_extra).performClick();
		// Switching to euros changes the held salary at the same slider step, here from 20000 to
		// 600.
		assertEquals(Integer.valueOf(600), wizard.getDataHolder().getSalary());
		slide(slider, 5);
		assertEquals(Integer.valueOf(1250), wizard.getDataHolder().getSalary());

		// Each Back press goes back exactly one wizard step.
		wizard.onBackPressed();
		assertEquals(2, pager.getCurrentItem());
		wizard.onBackPressed();
		assertEquals(1, pager.getCurrentItem());
		wizard.switchFragment(3);
		salary = page(pager, 3);
		// Both the slider step and the currency survive leaving the salary step: the button now
		// offers the switch back to crowns.
		assertEquals(5, ((VerticalSalarySlider) salary.findViewById(R.id.vSSSalaryFragment)).getValue());
		assertEquals(wizard.getString(R.string.label_settings_salary_toczk), ((Button) salary.findViewById(R.id.teaser_button_extra)).getText());
	}

	/** The slideshow threads that teasers started since before was taken. */
	private static List<Thread> slideshows(Set<Thread> before) {
		// The check matches any frame whose class name starts with TeaserActivity's name, so
		// nested and anonymous classes inside it count as well. A thread that was alive in the
		// snapshot is never returned.
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> !before.contains(thread)
				&& Arrays.stream(thread.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(TeaserActivity.class.getName())))
				.collect(Collectors.toList());
	}

	private static TeaserActivity startTeaser() {
		AppRun.newProcess();
		return (TeaserActivity) AppRun.start(new Intent(AppRun.app(), TeaserActivity.class));
	}

	private static InitialSettingsActivity startWizard() {
		AppRun.newProcess();
		return (InitialSettingsActivity) AppRun.start(new Intent(AppRun.app(), InitialSettingsActivity.class));
	}

	private static View page(RestrictedSwipeViewPager pager, int position) {
		// Settling first lets pending fragment work run, so the fragment returned below has
		// already created its view.
		settle();
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	private static void next(RestrictedSwipeViewPager pager, View page, int to) {
		View next = page.findViewById(R.id.teaser_button);
		// A step's Next button must already be enabled, which shows that the choices made on that
		// step unlocked it.
		assertTrue(next.isEnabled());
		next.performClick();
		assertEquals(to, pager.getCurrentItem());
	}

	/** Taps the map at a point of its picture, after a frame is drawn, and waits out any flight. */
	private static void tapMap(MapImageView map, float x, float y) {
		draw(map);
		RectF picture = map.getBitmapRect();
		// For example, with the picture at left 20 and 1000 px wide, x = 0.3 gives a touch at 20 +
		// 300 = 320.
		touch(map, MotionEvent.ACTION_DOWN, picture.left + picture.width() * x, picture.top + picture.height() * y);
		// An UP event at the same point as the DOWN completes a tap rather than a drag.
		touch(map, MotionEvent.ACTION_UP, picture.left + picture.width() * x, picture.top + picture.height() * y);
		settle();
	}

	private static void settle() {
		// This advances the paused main looper's clock by 1.5 s, so delayed messages such as zoom
		// flights run before the caller goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** Presses the slider's handle and drags it up or down until it stands at the given step. */
	private static void slide(VerticalSalarySlider slider, int step) {
		draw(slider);
		float x = slider.getWidth() / 2f;
		// The search starts at the bottom edge and moves up one pixel at a time until a DOWN event
		// is accepted, which marks where the handle sits.
		float y = slider.getHeight();
		while (y > 0 && !touch(slider, MotionEvent.ACTION_DOWN, x, y)) {
			y--;
		}
		// Moving up raises the value and moving down lowers it, one pixel per MOVE. The loop stops
		// at either edge, and in that case the assertion below fails.
		while (slider.getValue() != step && y > 0 && y < slider.getHeight()) {
			y += slider.getValue() < step ? -1 : 1;
			touch(slider, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(slider, MotionEvent.ACTION_UP, x, y);
		assertEquals(step, slider.getValue());
	}

	private static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time equals the event time, and the meta state is 0. The return value tells
		// whether the view consumed the event.
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void draw(View view) {
		// The view is drawn into an offscreen bitmap of its own size, so onDraw runs and updates
		// the geometry the touch helpers rely on.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
