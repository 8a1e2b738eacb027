/*
 * Login screen that signs the user in from stored credentials or through Facebook, Google+ or
 * LinkedIn, and then registers the user with the server. On every start, tryToLogin requests the
 * user's profile when credentials are stored. Otherwise it marks all three providers failed and
 * hides the splash. A provider sign-in yields an id, name, email and picture URL, which
 * createJSONRequestBody turns into a POST body with a random password and the push registration
 * ID. A successful POST stores the returned credentials and opens the tutorial or the main screen.
 * Push registration runs in the background from onCreate and, when it finishes, resends whatever
 * body or profile is still waiting for the ID.
 */
package cz.ixnenia.goodcall.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.dataholders.DataHolder;
import cz.ixnenia.goodcall.entities.UserData;
import cz.ixnenia.goodcall.linkedin.LinkedInActivity;
import cz.ixnenia.goodcall.linkedin.LinkedInPerson;
import cz.ixnenia.goodcall.linkedin.LinkedInPersonRetriever;
import cz.ixnenia.goodcall.linkedin.LinkedInRetrieverListener;
import cz.ixnenia.goodcall.linkedin.LinkedInTokenPair;
import cz.ixnenia.goodcall.requests.GetUsersMeRequest;
import cz.ixnenia.goodcall.requests.PostUsersRequest;
import cz.ixnenia.goodcall.responses.GetUsersMeResponse;
import cz.ixnenia.goodcall.responses.PostUsersResponse;
import cz.ixnenia.goodcall.utils.GooglePlayApkChecker;
import cz.ixnenia.goodcall.utils.PrefsHelper;
import cz.ixnenia.goodcall.utils.ScreenOpener;
import cz.ixnenia.goodcall.views.LoginButton;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LinkedInRetrieverListener, APICallListener {

    private static final String TAG = "LoginActivity";
    /**
     * Receives Facebook session changes through statusCallback; every lifecycle method below
     * forwards to it, so it must exist before onResume, which initSocials in onCreate ensures.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * Request code for the Google sign-in resolution; onActivityResult handles this code
     * separately from all others.
     */
    private static final int RC_GOOGLE_PLUS = 0;
    @InjectView(R.id.rL_login_facebook)
    RelativeLayout rL_login_facebook;
    @InjectView(R.id.rL_login_google)
    RelativeLayout rL_login_google;
    @InjectView(R.id.rL_login_linkedin)
    RelativeLayout rL_login_linkedin;
    /**
     * Built in setupButtons around the injected layouts, so they stay null until onCreate has run.
     */
    LoginButton facebook;
    LoginButton google;
    LoginButton linkedIn;
    @InjectView(R.id.rL_splash)
    RelativeLayout rL_splash;
    @InjectView(R.id.agree_terms_checkbox)
    CheckBox agree_terms_checkbox;
    @InjectView(R.id.agree_terms_textview)
    TextView agree_terms_textview;
    private Handler splashHideHandler;
    private GoogleApiClient googlePlusClient;
    private ProgressDialog loadingDialog;
    /**
     * Set by the button the user clicked. A stored-credentials login leaves NOTHING, so
     * onCallSuccessful tags no registration event.
     */
    private enum RegistrationMethod {
        NOTHING, GPLUS, FACEBOOK, LINKEDIN
    };
    private RegistrationMethod registrationMethod = RegistrationMethod.NOTHING;

    public static final int RC_LINKED_IN = 1222;

    //google
    private ConnectionResult mConnectionResult;
    /**
     * True while a resolution screen is open; onConnectionFailed ignores failures meanwhile so it
     * does not start a second resolution.
     */
    private boolean googlePlusIntentInProgress;
    /**
     * Tells a connection the user started by clicking from any other connection: only the first
     * kind opens the resolution UI on failure, while the second marks Google as failed.
     */
    private boolean googlePlusLoginButtonClicked;
    //fb
    private boolean opened = false;

    //push stuff

    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Stored next to the ID so getRegistrationId can discard an ID that was saved by a different
     * app version.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Set when the stored-credentials login succeeded before a registration ID was available;
     * the user data is then sent once the push registration finishes.
     */
    private boolean resendInfoAndGoToMainScreen = false;
    /**
     * Profile returned by the stored-credentials login, kept until it can be posted together with
     * the device ID.
     */
    private UserData userDataToPost = null;
    private GoogleCloudMessaging gcm;
    /**
     * Null when Play Services were missing, because pushNotificationsInit never assigns it then.
     * Empty while no registration is stored, and set by the background task once registration
     * succeeds, on that task's thread.
     */
    private String deviceRegistrationId;

    //login stuff
    private Handler againLoginHandler;
    /**
     * Milliseconds between retries of the stored-credentials login.
     */
    private static final int LOGIN_TRY_DELAY = 5000;
    /**
     * Caps two separate counters: delayed login retries (loginTries) and POST resends after a
     * timeout (postTimeouts).
     */
    private static final int MAX_LOGIN_TRIES = 3;
    private int loginTries = 0;
    private int postTimeouts = 0;
    /**
     * Once set, every onResume posts an immediate login attempt, in addition to the delayed
     * retries.
     */
    private boolean firstLoginFailed = false;
    /**
     * Body of the latest provider sign-in, replaced on each sign-in. While it is null, timeouts
     * are handled as stored-credentials logins. Once it is set, storeRegistrationId posts it
     * again.
     */
    private JSONObject jsonBody;
    /**
     * The splash is hidden only after all three of these flags are true; nothing resets them.
     */
    private boolean facebookLoginFailed = false;
    private boolean gplusLoginFailed = false;
    private boolean linkedinLoginFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything that may schedule a retry on it.
        againLoginHandler = new Handler();

        // Started first so the background registration overlaps with the social setup and layout
        // inflation.
        pushNotificationsInit();

        // Runs before setContentView because the Facebook helper needs the saved state in
        // onCreate.
        initSocials(savedInstanceState);

        setContentView(R.layout.login_screen);

        // Must follow setContentView: the views are looked up in the content just set, and
        // setupButtons and setupAgreeTerms use the injected fields.
        ButterKnife.inject(this);

        setupButtons();

        setupAgreeTerms();

    }

    /**
     * Without Play Services, gcm and deviceRegistrationId stay null. onCallSuccessful then posts
     * the profile at once instead of waiting for a registration that never comes.
     */
    private void pushNotificationsInit() {
        //initialize push notifications
        if (GooglePlayApkChecker.checkPlayServices(LoginActivity.this)) {
            gcm = GoogleCloudMessaging.getInstance(LoginActivity.this);
            deviceRegistrationId = getRegistrationId(getApplicationContext());

            // An empty result means nothing is stored or the stored ID belongs to another version,
            // so a fresh registration starts.
            if (deviceRegistrationId.isEmpty()) {
                registerInBackground();
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration ID is not present or the registration ID is not the one
     * for current version.
     *
     * @return registration ID.
     */
    private String getRegistrationId(Context context) {
        // Returns the stored ID only if it was saved under the current version code. For example,
        // an ID saved with version 7 when the app now reports 8 gives "", which forces
        // re-registration. The Integer.MIN_VALUE default cannot equal a real version code, since
        // those are positive.
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // Preferences file named after this class and private to the app; the LinkedIn tokens are
        // kept in a separate "linkedin" file.
        return getSharedPreferences(LoginActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        // Looking up the app's own package should not fail; if it does, the checked exception is
        // rethrown unchecked.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        // register blocks on the network, so it runs in doInBackground. The ID is assigned before
        // storeRegistrationId, because that method may post jsonBody, which reads it; both run on
        // the background thread.
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    deviceRegistrationId = gcm.register("YOUR_GCM_SENDER_ID");

                    msg = "Device registered, registration ID=" + deviceRegistrationId;

                    sendRegistrationIdToBackend();

                    // Persist the regID - no need to register again.
                    storeRegistrationId(getApplicationContext(), deviceRegistrationId);
                } catch (IOException ex) {
                    // On failure nothing is stored, and deviceRegistrationId keeps the value it
                    // had before, which is "" when called from pushNotificationsInit.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the main thread after either outcome. If the stored-credentials login
                // was waiting for the ID, the profile is posted now with whatever ID is set, even
                // after a failed registration.
                if (resendInfoAndGoToMainScreen) {
                    sendPushWithAdditionalInfo();
                }
            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToBackend() {
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        // apply writes the preferences asynchronously; the in-memory values are visible at once.
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();

        // If a provider sign-in built its body before registration finished, the body is posted
        // again, now carrying the new deviceId.
        if (jsonBody != null) {
            sendPostRequest();
        }
    }

    /**
     * Setup all social networks login and register callbacks
     *
     * @param savedInstanceState
     */
    private void initSocials(Bundle savedInstanceState) {
        initFacebookLogin(savedInstanceState);
        initGooglePlusLogin();
        initLinkedInLogin();
    }

    private void setupButtons() {
        // Each listener starts its provider flow only when the terms box is checked.
        // registrationMethod records the last provider clicked and is read when the POST succeeds.
        facebook = new LoginButton(LoginActivity.this, rL_login_facebook, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckedOrShowToast()) {
                    onFacebookButtonClicked();
                    registrationMethod = RegistrationMethod.FACEBOOK;
                }
            }
        });
        google = new LoginButton(LoginActivity.this, rL_login_google, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckedOrShowToast()) {
                    onGoogleButtonClicked();
                    registrationMethod = RegistrationMethod.GPLUS;
                }
            }
        });
        linkedIn = new LoginButton(LoginActivity.this, rL_login_linkedin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckedOrShowToast()) {
                    onLinkedInButtonClicked();
                    registrationMethod = RegistrationMethod.LINKEDIN;
                }
            }
        });
    }

    private void showToast() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_terms), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the checkbox state; when it is unchecked, the terms toast is shown and the caller
     * starts no sign-in.
     */
    private boolean isCheckedOrShowToast() {
        if (agree_terms_checkbox.isChecked()) {
            return true;
        } else {
            showToast();
            return false;
        }
    }

    private void setupAgreeTerms() {
        TextView agree_special = (TextView) findViewById(R.id.agree_terms_textview);
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        agree_special.setPaintFlags(agree_special.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        agree_special.setText(getResources().getString(R.string.agree_terms_textview));
    }

    private Runnable splashHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideSplash();
        }
    };
    /**
     * Posted with a delay by waitAndTryLoginAgainLater and at once by onResume; onPause removes it
     * so no retry runs while the screen is paused.
     */
    private Runnable againLoginRunnable = new Runnable() {
        @Override
        public void run() {
            tryToLogin();
        }
    };

    private void hideSplash() {

        // Hide splash
        rL_splash.setVisibility(View.GONE);
    }

    /**
     * Shows dialog if internet connection is not reachable
     */
    private void showNoConnectionDialog() {
        // The only button dismisses the dialog and closes the screen; the dialog offers no retry.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
        alertDialog.setMessage(getString(R.string.no_connection_alert));
        alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /*
    * Facebook Login
    */
    private void initFacebookLogin(final Bundle savedInstanceState) {
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
    }

    /**
     * An opened session triggers an asynchronous "me" request; a closed one marks Facebook as
     * failed. Callbacks that carry an exception are ignored entirely.
     */
    private Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session,
                         SessionState state, Exception exception) {
            if (exception == null) {
                if (state.isOpened()) {
                    // Request user data and show the results
                    Request.newMeRequest(session, new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            // A null user, for example after a failed request, ends the Facebook
                            // flow without setting any flag.
                            if (user != null) {
                                final String userId = user.getId();
                                final String fullname = user.getName();
                                // The email is read from the raw map, so it is null when the
                                // response carries no email field.
                                final String email = (String) user.asMap().get("email");
                                final String imageUrl = "https://graph.facebook.com/" + userId + "/picture?type=large";

                                loginResultFacebook(userId, fullname, email, imageUrl);
                            }
                        }
                    }).executeAsync();
                } else if (state.isClosed()) {
                    setFacebookLoginFailed();
                }
            }
        }
    };

    /*
    *  Google Plus Login
    */
    private void initGooglePlusLogin() {
        // Built here but not connected; connect is called on a button click or after a resolution.
        // This activity receives both the connection and the failure callbacks.
        googlePlusClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();
    }

    private void initLinkedInLogin() {
    }

    /**
     * Called from every onStart and by the retry runnable. With stored credentials, the profile
     * request is answered in onCallSuccessful or onCallFailed. Without them, all three providers
     * are marked failed so the splash hides, and any loading dialog is dismissed.
     */
    private void tryToLogin() {
        if (PrefsHelper.isLogged(this) && PrefsHelper.getUsername(this) != null) {

            ACGC.instance(LoginActivity.this).setCredentials();
            ACGC.instance(LoginActivity.this).sendRequest(new GetUsersMeRequest(), this);
        } else {
            setFacebookLoginFailed();
            setGplusLoginFailed();
            setLinkedinLoginFailed();
            hideSplashIfAllFailed();

            hideLoading();
        }
    }

    /**
     * The retriever reports back through onLinkedInPersonSuccess or onLinkedInPersonFailed while
     * the loading dialog is shown.
     */
    private void tryToLoginToLinkedIn() {
        // Missing tokens are read as empty strings.
        SharedPreferences mPrefs = this.getSharedPreferences("linkedin", Context.MODE_PRIVATE);
        String access_token = mPrefs.getString("linkedin_access_token", "");
        String access_secret = mPrefs.getString("linkedin_access_secret", "");

        LinkedInPersonRetriever retriever = new LinkedInPersonRetriever(this);
        retriever.execute(new LinkedInTokenPair[]{new LinkedInTokenPair(access_token, access_secret)});

        showLoading();
    }

    /**
     * Facebook button click
     */
    private void onFacebookButtonClicked() {
        // Login UI is allowed here, so openActiveSession always opens a session, asking for the
        // email permission.
        openActiveSession(this, true, Arrays.asList("email"), statusCallback);
    }

    /**
     * Google+ button click
     */
    private void onGoogleButtonClicked() {
        // When not connected, connect is called and the click flag makes a resolvable failure open
        // the resolution UI. When already connected, resolveSignInError runs, which does nothing
        // unless an earlier resolvable failure was stored.
        if (!googlePlusClient.isConnected()) {
            googlePlusClient.connect();
            googlePlusLoginButtonClicked = true;
        } else if (!googlePlusClient.isConnecting()) {
            googlePlusLoginButtonClicked = true;
            resolveSignInError();
        }
    }

    /**
     * LinkedIn button click
     */
    private void onLinkedInButtonClicked() {
        Intent i = new Intent(this, LinkedInActivity.class);
        // LinkedInActivity returns the tokens as extras, which onActivityResult stores under
        // RC_LINKED_IN.
        startActivityForResult(i, RC_LINKED_IN);
    }

    /*
     * Facebook Functions
     */
    private static Session openActiveSession(Activity activity, boolean allowLoginUI, List permissions, Session.StatusCallback callback) {
        // Builds a new session and makes it the active one. With allowLoginUI false, it would open
        // only when a cached token was loaded and otherwise return null. State changes arrive at
        // the callback given in the open request.
        Session.OpenRequest openRequest = new Session.OpenRequest(activity).setPermissions(permissions).setCallback(callback);
        Session session = new Session.Builder(activity).build();
        if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState()) || allowLoginUI) {
            Session.setActiveSession(session);
            session.openForRead(openRequest);
            return session;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();

        // A stored-credentials login failed earlier, so returning to the screen retries at once.
        if (firstLoginFailed) {
            againLoginHandler.post(againLoginRunnable);
        }

        Localytics.openSession();
        Localytics.tagScreen("INITIAL_LOGIN");
        Localytics.upload();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();

        // Stops a pending delayed retry; onResume posts one again if a login has failed.
        againLoginHandler.removeCallbacks(againLoginRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5544 from any child is passed on to this screen's caller, and the screen
        // finishes. RESULT_OK from any request shows the loading dialog. The switch does not
        // return, so the request-specific handling below still runs.
        switch (resultCode) {
            case 5544:
                setResult(5544);
                finish();
                break;
            case Activity.RESULT_OK:
                showLoading();
                break;
        }

        if (requestCode == RC_GOOGLE_PLUS) {
            // A cancelled resolution clears the click flag, so the next failure marks Google as
            // failed instead of reopening the resolution.
            if (resultCode != RESULT_OK) {
                googlePlusLoginButtonClicked = false;
            }

            googlePlusIntentInProgress = false;

            // Reconnects after every resolution attempt unless a connection is already in
            // progress.
            if (!googlePlusClient.isConnecting()) {
                googlePlusClient.connect();
            }

        } else {
            // LinkedIn tokens are saved to the "linkedin" preferences before tryToLoginToLinkedIn
            // reads them back. A cancel or OAuth error from LinkedIn only hides the loading
            // dialog. Every other result also reaches the Facebook helper.
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && requestCode == RC_LINKED_IN) {
                String access_token = data.getStringExtra("access_token");
                String access_secret = data.getStringExtra("access_secret");
                SharedPreferences mPrefs = this.getSharedPreferences("linkedin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("linkedin_access_token", access_token);
                editor.putString("linkedin_access_secret", access_secret);
                editor.apply();

                tryToLoginToLinkedIn();
            } else {
                if (resultCode == Activity.RESULT_CANCELED && requestCode == RC_LINKED_IN) {
                    hideLoading();
                } else if (resultCode == LinkedInActivity.RESULT_OAUTH_EXCEPTION && requestCode == RC_LINKED_IN) {
                    hideLoading();
                }
                uiHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        uiHelper.onSaveInstanceState(savedState);
    }

    /*
     * Google Plus functions
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Because onStart calls tryToLogin again, every return to this screen repeats the
        // stored-credentials login.
        if (googlePlusClient.isConnected()) {
            googlePlusClient.disconnect();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tryToLogin();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The click flag is cleared because the connection succeeded. Reading the profile waits
        // for GET_ACCOUNTS; request code 1 is matched in onRequestPermissionsResult.
        googlePlusLoginButtonClicked = false;

        // Check if has permission
        if (checkIfAlreadyHavePermission()) {
            getGooglePlusProfileInformation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, 1);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        googlePlusClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a resolution, the Play Services error dialog is shown with request code 0, the
        // same value as RC_GOOGLE_PLUS. With a resolution, the result is kept: a click-started
        // connection resolves it, and any other connection marks Google as failed.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
        } else if (!googlePlusIntentInProgress) {
            mConnectionResult = connectionResult;
            if (googlePlusLoginButtonClicked) {
                resolveSignInError();
            } else {
                setGplusLoginFailed();
            }
        }
    }

    private void resolveSignInError() {
        // The in-progress flag is set before the resolution starts so failures reported meanwhile
        // are ignored. If the intent cannot be sent, the flag is cleared and connect runs again,
        // which may fail back into onConnectionFailed.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                googlePlusIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_GOOGLE_PLUS);
            } catch (IntentSender.SendIntentException e) {
                googlePlusIntentInProgress = false;
                googlePlusClient.connect();
            }
        }
    }

    /**
     * A null current person ends the flow without setting a flag. Any exception is caught and
     * printed, including one from a photo URL shorter than two characters, so the sign-in silently
     * stops.
     */
    private void getGooglePlusProfileInformation() {
        try {
            String personName;
            String personPhotoUrl;
            String email;
            if (Plus.PeopleApi.getCurrentPerson(googlePlusClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(googlePlusClient);
                String id = currentPerson.getId();
                personName = currentPerson.getDisplayName();
                personPhotoUrl = currentPerson.getImage().getUrl();
                email = Plus.AccountApi.getAccountName(googlePlusClient);

                // Drops the last two characters and appends 100; for example, a URL ending in
                // "sz=50" becomes one ending in "sz=100".
                personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2)
                        + 100;
                loginResultGooglePlus(id, personName, email, personPhotoUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 1 is the GET_ACCOUNTS request from onConnected. If it is granted, the profile is
        // read; if it is denied, only a toast is shown and the Google flow stops.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getGooglePlusProfileInformation();

                } else {
                    // permission denied
                    Toast.makeText(getApplicationContext(), R.string.permissions_denied,
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private boolean checkIfAlreadyHavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /*
    Linked IN Functions
     */

    @Override
    public void onLinkedInPersonSuccess(LinkedInPerson person) {
        loginResultLinkedIn(person);
    }

    @Override
    public void onLinkedInPersonFailed() {
        setLinkedinLoginFailed();
    }

    /**
     * The three provider results differ only in the id key ("facebookId", "linkedinId" or
     * "googleId") passed to the shared body builder.
     */
    private void loginResultFacebook(String facebookId, String fullname, String email, String imageUrl) {
        createJSONRequestBody("facebookId", facebookId, fullname, email, imageUrl);
    }

    private void loginResultLinkedIn(LinkedInPerson person) {
        createJSONRequestBody("linkedinId", person.id, person.name, person.email, person.imageUrl);
    }

    private void loginResultGooglePlus(String id, String fullname, String email, String imageUrl) {
        createJSONRequestBody("googleId", id, fullname, email, imageUrl);
    }

    /**
     * The password is a random 130-bit number in base 32: at most 26 digits (130 / 5), fewer when
     * leading digits are zero. If a JSONException occurs, nothing is sent, but the profile picture
     * URL is still saved.
     */
    private void createJSONRequestBody(String id_name, String id, String fullname, String email, String imageUrl) {
        // generate random password for user

        String password = new BigInteger(130, new SecureRandom()).toString(32);
        try {
            jsonBody = new JSONObject();
            jsonBody.put("fullName", fullname);
            jsonBody.put("email", email);
            jsonBody.put("password", password);
            jsonBody.put(id_name, id);
            jsonBody.put("localization", getResources().getString(R.string.location));
            // Same deviceOs value that sendPushWithAdditionalInfo adds.
            jsonBody.put("deviceOs", 1);

            sendPostRequest();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PrefsHelper.setProfilePic(this, imageUrl);
    }

    /**
     * Sends POST request
     */
    private void sendPostRequest() {
        // Adds or overwrites deviceId with the current ID. A null ID makes JSONObject.put remove
        // the key, so the body goes out without deviceId. Any exception is printed and the request
        // is sent anyway.
        try {
            jsonBody.put("deviceId", deviceRegistrationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finalSendPostRequest();
    }

    /**
     * Sends data to server
     */
    private void finalSendPostRequest() {
        // Authorize the request with default credentials
        ACGC.instance(LoginActivity.this).setDefaultCredentials();

        ACGC.instance(LoginActivity.this).sendRequest(new PostUsersRequest(jsonBody.toString()), this);
    }
    /*
     * Callbacks of ACG Request which had been sent
     */

    @Override
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR errorType) {
        // A timeout resends the current POST body at once, up to MAX_LOGIN_TRIES times. Without a
        // body (the stored-credentials login) it logs in again as after a failed profile request.
        // Any other network error closes the screen through the no-connection dialog.
        if (errorType == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT && jsonBody == null) {
            // A POST from sendPushWithAdditionalInfo leaves jsonBody null, so its timeout also
            // comes here and repeats the profile request.
            waitAndTryLoginAgainLater();
        } else if (errorType == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT && postTimeouts++ < MAX_LOGIN_TRIES) {
            // postTimeouts is compared before it is incremented: counts 0, 1 and 2 resend, and the
            // fourth timeout shows the dialog. The counter is never reset, so the cap covers all
            // sign-ins on this screen.
            sendPostRequest();
        } else {
            showNoConnectionDialog();
        }
    }

    @Override
    public void onCallSuccessful(APICallResponse response) {
        // Both the provider registration POST and the profile re-post from
        // sendPushWithAdditionalInfo end here. The returned id and password become the stored
        // credentials used by setCredentials.
        if (response instanceof PostUsersResponse) {
            PostUsersResponse r = (PostUsersResponse) response;
            DataHolder.getInstance().setUser(r.user);

            PrefsHelper.setLogged(this, true);
            PrefsHelper.setUsername(this, Integer.toString(r.user.id));
            PrefsHelper.setPassword(this, r.user.password);

            ACGC.instance(LoginActivity.this).setCredentials();

            // Stays NOTHING for a stored-credentials login, so only a provider sign-in tags a
            // registration event.
            if (registrationMethod != RegistrationMethod.NOTHING) {
                HashMap<String, String> registrationMethodMap = new HashMap<>();
                switch (registrationMethod) {
                    case FACEBOOK:
                        registrationMethodMap.put("LOGIN_METHOD", "LOGIN_METHOD_FACEBOOK");
                        break;
                    case GPLUS:
                        registrationMethodMap.put("LOGIN_METHOD", "LOGIN_METHOD_GPLUS");
                        break;
                    case LINKEDIN:
                        registrationMethodMap.put("LOGIN_METHOD", "LOGIN_METHOD_LINKEDIN");
                        break;
                }
                Localytics.tagEvent("USER_SUCCESSFULLY_REGISTERED", registrationMethodMap);
            }

            // The first login shows the tutorial, whose pages then open the jobs screen.
            if (PrefsHelper.isFirstRun(this)) {
                ScreenOpener.openTutorialActivityAndFinish(this);
            } else {
                ScreenOpener.openMainScreenFromLoginScreenAndFinish(this);
            }

            hideLoading();
        }

        // Logged in from stored credentials
        if (response instanceof GetUsersMeResponse) {
            // The profile is not used directly: it is posted back with the device ID, and the
            // resulting PostUsersResponse completes the login above.
            userDataToPost = ((GetUsersMeResponse) response).getUser();
            // The ID is null when Play Services were missing in pushNotificationsInit, so no
            // registration will come and the data goes at once; it is empty while registration is
            // still pending.
            if (deviceRegistrationId != null && deviceRegistrationId.isEmpty()) {
                resendInfoAndGoToMainScreen = true;
            } else {
                sendPushWithAdditionalInfo();
            }
        }
    }

    /**
     * Sends the user's data together with the push registration ID to the server
     */
    private void sendPushWithAdditionalInfo() {
        // A null profile serialises to a JSON null rather than an object, so nothing is sent.
        // Otherwise deviceId and deviceOs are added to the user's own fields.
        Gson gson = new Gson();
        JsonElement element = gson.toJsonTree(userDataToPost);

        if (element.isJsonObject()) {
            JsonObject jsonObject = element.getAsJsonObject();
            jsonObject.addProperty("deviceId", deviceRegistrationId);
            jsonObject.addProperty("deviceOs", 1);

            ACGC.instance(LoginActivity.this).setDefaultCredentials();

            ACGC.instance(LoginActivity.this).sendRequest(new PostUsersRequest(jsonObject.toString()), this);
        }
    }

    @Override
    public void onCallFailed(APICallResponse response) {
        // Status codes are checked first, so a 500 or 401 on the profile request does not lead to
        // a retry. A 401 clears the stored username and password and opens the initial settings
        // screen. Other failures of the profile request retry after a delay, and all remaining
        // failures show the connection error dialog.
        if (response.getStatusCode() == 500) {
            showServerErrorDialog();
        } else if (response.getStatusCode() == 401) {
            PrefsHelper.setUsername(this, null);
            PrefsHelper.setPassword(this, null);
            ScreenOpener.openInitialSettingsActivityAndFinish(this);
        } else if (response instanceof GetUsersMeResponse) {
            waitAndTryLoginAgainLater();
        } else {
            showServerConnectionErrorDialog();
        }
    }

    /**
     * loginTries is checked before it is incremented: counts 0, 1 and 2 schedule retries 5 s
     * apart, and the fourth failure shows the error dialog. The failure flag also makes onResume
     * retry at once.
     */
    private void waitAndTryLoginAgainLater() {
        firstLoginFailed = true;
        if (loginTries < MAX_LOGIN_TRIES) {
            loginTries++;
            againLoginHandler.postDelayed(againLoginRunnable, LOGIN_TRY_DELAY);
        } else {
            showServerConnectionErrorDialog();
        }
    }

    private void showServerConnectionErrorDialog() {
        // OK closes the screen after hiding the loading dialog; showServerErrorDialog below
        // differs only in its message.
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        alertDialog.setMessage(getString(R.string.server_connection_error));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                hideLoading();
                finish();
            }
        });

        alertDialog.show();
    }

    private void showServerErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        alertDialog.setMessage(getString(R.string.server_error));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                hideLoading();
                finish();
            }
        });

        alertDialog.show();
    }

    public void showPrivacyPolicy(View view) {
        // If no app can open the page, the terms toast is shown instead.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policy/"));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException anfe) {
            showToast();
        }
    }

    protected void showLoading() {
        // Created on first use and reused after that; it cannot be cancelled, so only hideLoading
        // removes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.label_logging_in));
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing before the dialog has been shown for the first time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each provider's failure setter records its flag and then checks whether all three have now
     * failed.
     */
    private void setFacebookLoginFailed() {
        facebookLoginFailed = true;
        hideSplashIfAllFailed();
    }

    private void setGplusLoginFailed() {
        gplusLoginFailed = true;
        hideSplashIfAllFailed();
    }

    private void setLinkedinLoginFailed() {
        linkedinLoginFailed = true;
        hideSplashIfAllFailed();
    }

    private void hideSplashIfAllFailed() {
        // Requires all three providers to have failed, either by tryToLogin finding no credentials
        // or by their own callbacks. Since the flags are never cleared, the splash stays hidden
        // once hidden.
        if (facebookLoginFailed && gplusLoginFailed && linkedinLoginFailed) {
            hideSplash();
        }
    }
}
