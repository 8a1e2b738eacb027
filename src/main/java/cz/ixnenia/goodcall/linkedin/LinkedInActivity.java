/*
 * Runs the LinkedIn OAuth sign-in in a web view and hands the resulting access token and secret
 * back to the calling activity as a result. onCreate builds the Scribe service, then a background
 * task fetches a request token and authorization URL, which the web view loads. When the web view
 * navigates to a URL starting with "oauth", a worker thread exchanges that URL's verifier for an
 * access token and finishes the activity with a result code. The service and request token are
 * fields shared across these steps, so the request token must exist before the callback is
 * handled.
 */
package cz.ixnenia.goodcall.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cz.ixnenia.goodcall.R;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.exceptions.OAuthException;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

public class LinkedInActivity extends Activity {

    /**
     * Returned when no authorization URL or no access token could be obtained; RESULT_CANCELED
     * instead means the callback carried no verifier.
     */
    public static final int RESULT_OAUTH_EXCEPTION = 99;

    /**
     * Assigned by the generated injector during onCreate; it is not private so that the injector
     * can assign it directly.
     */
    @InjectView(R.id.linkedin_webview)
    WebView mWebView;

    /**
     * Shared by the background task and the callback thread; mRequestToken is set when the request
     * token is fetched and later paired with the verifier.
     */
    private OAuthService mService;
    private Token mRequestToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linked_in);
        // Must follow setContentView, because injection looks the web view up in the inflated
        // layout.
        ButterKnife.inject(this);
        // The callback must keep its oauth prefix, since shouldOverrideUrlLoading recognises the
        // redirect only by that prefix.
        mService = new ServiceBuilder().provider(LinkedInApi.class).apiKey("YOUR_LINKEDIN_API_KEY").apiSecret("YOUR_LINKEDIN_API_SECRET").callback("oauth://linkedin").scope("r_basicprofile r_emailaddress w_share").build();
        LinkedInAuthTask initTask = new LinkedInAuthTask();
        initTask.execute();
    }

    private class LinkedInAuthTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String request_url = null;
            try {
                // Network calls, which is why they run in doInBackground; the request token is
                // kept for the access-token exchange.
                mRequestToken = mService.getRequestToken();
                request_url = mService.getAuthorizationUrl(mRequestToken);
            } catch (OAuthException e) {
                // On failure request_url stays null, which onPostExecute treats as the signal to
                // finish with RESULT_OAUTH_EXCEPTION.
                e.printStackTrace();
            }
            return request_url;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                Intent authFailedIntent = new Intent();
                setResult(RESULT_OAUTH_EXCEPTION, authFailedIntent);
                LinkedInActivity.this.finish();
            } else {
                // The client is installed before loadUrl, so redirects from the first page load
                // are already intercepted.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        super.shouldOverrideUrlLoading(view, url);
                        if (url.startsWith("oauth")) {
                            // Hides the page while the token exchange runs in the background.
                            mWebView.setVisibility(View.GONE);
                            final String callbackUrl = url;
                            // getAccessToken makes a network request, so it runs on a new thread
                            // rather than on the UI thread that calls this method.
                            Thread t1 = new Thread() {
                                @Override
                                public void run() {
                                    Uri uri = Uri.parse(callbackUrl);
                                    String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                                    // A missing or empty verifier ends the flow with
                                    // RESULT_CANCELED and no token extras.
                                    if (oauthVerifier != null && !oauthVerifier.equals("")) {
                                        Verifier v = new Verifier(oauthVerifier);
                                        Token accessToken;
                                        try {
                                            accessToken = mService.getAccessToken(mRequestToken, v);
                                        } catch (OAuthException e) {
                                            e.printStackTrace();
                                            setResult(RESULT_OAUTH_EXCEPTION, new Intent());
                                            LinkedInActivity.this.finish();
                                            // Returning here keeps the success path below from
                                            // reading an unassigned accessToken.
                                            return;
                                        }
                                        Intent resultIntent = new Intent();
                                        // The caller has to read these two extra keys,
                                        // access_token and access_secret, to build a
                                        // LinkedInTokenPair.
                                        resultIntent.putExtra("access_token", accessToken.getToken());
                                        resultIntent.putExtra("access_secret", accessToken.getSecret());
                                        setResult(RESULT_OK, resultIntent);
                                        LinkedInActivity.this.finish();
                                    } else {
                                        Intent failedIntent = new Intent();
                                        setResult(RESULT_CANCELED, failedIntent);
                                        LinkedInActivity.this.finish();
                                    }

                                }
                            };
                            t1.start();
                        }
                        // Returning false lets the web view go on loading every URL itself,
                        // including the callback, while the thread handles the exchange.
                        return false;
                    }
                });
                mWebView.loadUrl(result);
            }
        }
    }
}
