package cz.ixnenia.goodcall;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import stubs.server.ApiServer;

/**
 * Runs the app the way its launcher does, against the backend replacement in stubs/server, which
 * it starts once in-process; with -Dgoodcall.api.url given, the app talks to that server instead.
 */
public final class AppRun {

	public static final ApiServer SERVER;

	static {
		if (System.getProperty("goodcall.api.url") == null) {
			try {
				SERVER = ApiServer.start(0, Paths.get("stubs/server/catalogue.json"));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			for (String key : new String[] {"goodcall.api.url", "goodcall.jobs.images.url", "goodcall.eshop.images.url"}) {
				System.setProperty(key, SERVER.baseUrl());
			}
		} else {
			SERVER = null;
		}
	}

	private AppRun() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest names for the launcher, in a new process. */
	public static Activity launch() {
		newProcess();
		return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	/** Forgets the singletons a process keeps (the API handler holds the first context it saw). */
	public static void newProcess() {
		try {
			for (Class<?> type : new Class<?>[] {ACGC.class, DataHolder.class}) {
				Field instance = type.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Makes a user on the replacement server, as a first login does (POST /users with the app's own
	 * pair), and leaves the app's prefs as that login leaves them: first run and wizard over,
	 * logged in with the user's id and password. Returns the user's id.
	 */
	public static int signedInUser(String name) throws IOException {
		HttpURLConnection post = (HttpURLConnection) new URL(SERVER.baseUrl() + "/users").openConnection();
		post.setRequestMethod("POST");
		post.setDoOutput(true);
		post.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("1:PASSWORD_PLACEHOLDER".getBytes(UTF_8)));
		post.setRequestProperty("Content-Type", "application/json");
		post.getOutputStream().write(("{\"fullName\":\"" + name + "\",\"facebookId\":\"" + name + "\"}").getBytes(UTF_8));
		JsonObject user = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), UTF_8)).getAsJsonObject();
		int id = user.get("id").getAsInt();
		PrefsHelper.setFirstRunToFalse(app());
		PrefsHelper.setShowWizardFlag(app(), false);
		PrefsHelper.setLogged(app(), true);
		PrefsHelper.setUsername(app(), Integer.toString(id));
		PrefsHelper.setPassword(app(), user.get("password").getAsString());
		return id;
	}

	/**
	 * Points the app's API at a server on loopback that answers every request with one status,
	 * counting them in requests; returns the server, to be stopped after the test.
	 */
	public static HttpServer pointAtServerAnswering(int status, AtomicInteger requests) throws IOException {
		return pointAtServer(exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
	}

	/** Points the app's API at a server on loopback that handler answers; returns the server, to be stopped after the test. */
	public static HttpServer pointAtServer(HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		ACGC.instance(app()).setServerAddress("http://127.0.0.1:" + server.getAddress().getPort());
		return server;
	}

	/** Starts the screen that an intent names, as the system would. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, its clock moving on, until the app starts a screen; returns its intent. */
	public static Intent nextStarted() {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the main looper until a dialog other than a progress dialog shows; returns it. */
	public static AlertDialog nextDialog() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the app did not get there in time");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
