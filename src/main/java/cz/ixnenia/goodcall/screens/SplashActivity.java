/*
 * Checks on each resume that Play services are available and asks the server for its API version.
 * The built-in client version is compared with the minimal client API the server returns, and the
 * result either opens the teaser screen or prompts an update through the store. Timeouts resend at
 * once, other network errors show a no-connection dialog, and HTTP 500 shows a server-error
 * dialog. Other failures retry after one second until more than five have occurred. Each dialog
 * finishes the activity when confirmed.
 */
package cz.ixnenia.goodcall.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.localytics.android.Localytics;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.apicall.ACGC;
import cz.ixnenia.goodcall.apicall.APICallListener;
import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.apicall.APICallResponseBundle;
import cz.ixnenia.goodcall.requests.GetApiVersionRequest;
import cz.ixnenia.goodcall.responses.GetApiVersionResponse;
import cz.ixnenia.goodcall.utils.AppStoreOpener;
import cz.ixnenia.goodcall.utils.GooglePlayApkChecker;
import cz.ixnenia.goodcall.utils.ScreenOpener;
import cz.ixnenia.goodcall.utils.VersionComparator;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends FragmentActivity implements
		APICallListener {

	/**
	 * Posted one second after a failed call to resend the version request; removed before each
	 * post, so at most one retry is pending.
	 */
	private Handler nextTryHandler = new Handler();
	private Runnable nextTryRunnable = new Runnable() {
		public void run() {
			sendApiRequest();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.splash_screen);
		ButterKnife.inject(this);
		GooglePlayApkChecker.checkPlayServices(this);
	}
	
	/**
	 * Counts failed calls for this instance and is never reset, so the sixth failure stops
	 * retrying and shows the no-connection dialog.
	 */
	private int failedRequests = 0;
	private void showNoConnectionDialog()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(getString(R.string.no_connection_alert));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}

	private void showServerErrorDialog()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(getString(R.string.server_error));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		alertDialog.show();
	}

	private void showOldVersionDialog()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(getString(R.string.old_version));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				AppStoreOpener.openAppPackageInStoreOrInBrowser(SplashActivity.this, SplashActivity.this.getPackageName());
				finish();
			}
		});
		alertDialog.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The request is sent only when the Play services check passes; the check in onCreate does
		// not gate anything.
		if(GooglePlayApkChecker.checkPlayServices(this)){
			sendApiRequest();
		}
		
		Localytics.openSession();
		Localytics.tagScreen("SCREEN_SPLASH");
		Localytics.upload();
		
		AppEventsLogger.activateApp(this);
	}

	

	@Override
	protected void onPause() {
		super.onPause();
	
		AppEventsLogger.deactivateApp(this);
	}
	
	private void sendApiRequest() {
		ACGC.instance(this).sendRequest(new GetApiVersionRequest(), this);
	}
	
	@Override
	public void onCallCommunicationError(
			Class<? extends APICallRequest> requestClass,
			APICallResponseBundle.NETWORK_ERROR error) {
		// A timeout resends immediately and is not counted, unlike the failures handled in
		// onCallFailed.
		if (error == APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT) {
			sendApiRequest();
		} else {
			showNoConnectionDialog();
		}
	}

	@Override
	public void onCallSuccessful(APICallResponse response) {
		if (response instanceof GetApiVersionResponse) {
			GetApiVersionResponse apiVersionResponse = (GetApiVersionResponse) response;
			// A non-negative result from comparing the built-in "1.26" with the server's minimal
			// client API opens the teaser; a negative one shows the update dialog.
			int versionComparison = VersionComparator.compare("1.26", apiVersionResponse.getApiVersion().minimalClientAPI);
			
			if (versionComparison >= 0) {
				openTeaserActivity();
			} else {
				showOldVersionDialog();
			}
			return;
		}
	}

	private void openTeaserActivity() {
		ScreenOpener.openTeaserActivityAndFinish(this);
	}

	@Override
	public void onCallFailed(APICallResponse response) {
		// A 500 ends retrying at once, before the failure counter is touched.
		if(response.getStatusCode() == 500)
		{
			showServerErrorDialog();
			return;
		}
		failedRequests ++;
		if(failedRequests > 5)
		{
			showNoConnectionDialog();
			return;
		}
		nextTryHandler.removeCallbacks(nextTryRunnable);
		nextTryHandler.postDelayed(nextTryRunnable, 1000);
	}
	
	private void openLoginActivity() {
		ScreenOpener.openLoginActivityAndFinish(this);
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // Result code 5544 from a started screen is passed on to this activity's caller before
            // finishing; other codes are ignored.
            case 5544:
                setResult(5544);
                finish();

                break;
            default:

        }
    }
}
