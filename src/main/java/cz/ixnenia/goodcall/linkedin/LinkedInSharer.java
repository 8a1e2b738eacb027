/*
 * Posts a text comment to the signed-in LinkedIn member's shares as JSON, in the background, and
 * reports the outcome to a listener. doInBackground returns an HTTP status code or a fixed code of
 * its own, and onPostExecute maps it: 200 to 204 means shared, 403 means forbidden, and anything
 * else means failure. No text yields 0 and a missing token or secret yields 403, so both cases
 * surface through that same mapping.
 */
package cz.ixnenia.goodcall.linkedin;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import org.json.JSONObject;
import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * An AsyncTask that uploads a user submitted text to LinkedIn account
 * using formatted HTTP JSON payload/response. OAuth tokens are required.
 */

public class LinkedInSharer extends AsyncTask<String, Void, Integer> {

    public final String PERSON_SHARE_RESOURCE = "https://api.linkedin.com/v1/people/~/shares?format=json";
    private final LinkedInSharerListener listener;
    private final LinkedInTokenPair tokenPair;

    /**
     * Both are required, because onPostExecute calls the listener without a null check and
     * doInBackground reads the token pair directly.
     */
    public LinkedInSharer(@NonNull LinkedInSharerListener listener, @NonNull LinkedInTokenPair tokenPair) {
        this.listener = listener;
        this.tokenPair = tokenPair;
    }

    @Override
    protected Integer doInBackground(String... params) {
        OAuthService mService = new ServiceBuilder().provider(LinkedInApi.class).apiKey("YOUR_LINKEDIN_API_KEY").apiSecret("YOUR_LINKEDIN_API_SECRET").callback("oauth://linkedin").scope("r_basicprofile").scope("r_emailaddress").build();
        // Stays 0 if the request throws, which onPostExecute reports as a failed share.
        Integer statusCode = 0;
        String access_token = tokenPair.access_token;
        String access_secret = tokenPair.access_secret;
        if (params.length < 1) {
            statusCode = 0;
        } else if (params.length < 1 || access_token == null || access_secret == null || access_token.equals("") || access_secret.equals("")) {
            // An absent or empty token or secret yields 403 without sending any request, so the
            // listener receives onLinkedInForbidden.
            statusCode = 403;
        } else {
            Token accessToken = new Token(access_token, access_secret);
            try {
                OAuthRequest req = new OAuthRequest(Verb.POST, PERSON_SHARE_RESOURCE);

                req.addHeader("Content-Type", "application/json");
                req.addHeader("x-li-format", "json");

                JSONObject sendParams = new JSONObject();
                // Only params[0] is posted, in a body of the form
                // {"comment":text,"visibility":{"code":"anyone"}}.
                sendParams.put("comment", params[0]);
                JSONObject visibility = new JSONObject();
                visibility.put("code", "anyone");
                sendParams.put("visibility", visibility);
                req.addPayload(sendParams.toString());

                mService.signRequest(accessToken, req);
                Response response = req.send();
                statusCode = response.getCode();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        // Example: a reply of 201 counts as shared, 401 as a plain failure, and only 403 as
        // forbidden.
        if (statusCode >= 200 && statusCode <= 204) {
            listener.onLinkedInShareResult(true);
        } else if (statusCode == 403) listener.onLinkedInForbidden();
        else listener.onLinkedInShareResult(false);
    }
}
