/*
 * Launches the app with AppRun.launch and checks that the first activity is SplashActivity and
 * that its content root has the same view class as a freshly inflated splash_screen layout. It
 * then waits until the splash has either queued another activity or shown an alert dialog, and
 * prints the dialog's message, or starts the queued activity through AppRun.start and prints its
 * class name.
 */
package cz.ixnenia.goodcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.ixnenia.goodcall.screens.SplashActivity;

/**
 * Starts the app from the manifest's launcher intent, as a phone does, and prints the screens and
 * dialogs it reaches in the next seconds (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherShowsSplashScreen() {
		Activity splash = AppRun.launch();
		assertEquals(SplashActivity.class, splash.getClass());
		View shown = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		View layout = LayoutInflater.from(splash).inflate(R.layout.splash_screen, null);
		assertEquals(layout.getClass(), shown.getClass());
		System.out.println("screen: " + splash.getClass().getSimpleName());
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// If a dialog was shown, it wins over any queued activity, which is then neither started
		// nor printed.
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getMessage());
		} else {
			System.out.println("screen: " + AppRun.start(shadowOf(splash).getNextStartedActivity()).getClass().getSimpleName());
		}
	}
}
