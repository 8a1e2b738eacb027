/*
 * The three signed GET requests go, in order, to the basic profile, the id and picture URL, and
 * the email address, and each XML body passes through one SAX reader into the same
 * LinkedInResponsePersonParser, so the fields gather in a single LinkedInPerson. Any failure along
 * the way yields null instead of a partly filled person. onPostExecute, running on the main
 * thread, then calls either the listener's success method with the person or its failure method.
 */
package cz.ixnenia.goodcall.linkedin;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.LinkedInApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * An AsyncTask that retrieves information about currently logged in LinkedIn user
 * using his access token / secret. The task sends requests to
 * several LinkedIn API resources using His/Her tokens and parses the XML results
 * to receive user's basic information.
 */

public class LinkedInPersonRetriever extends AsyncTask<LinkedInTokenPair, Void, LinkedInPerson> {

    public final String PERSON_INFO_RESOURCE = "https://api.linkedin.com/v1/people/~";
    /**
     * The field selector makes this reply carry the id and picture-url elements that the parser
     * stores.
     */
    public final String PERSON_ID_RESOURCE = "https://api.linkedin.com/v1/people/~:(id,picture-url)";
    public final String PERSON_EMAIL_RESOURCE = "https://api.linkedin.com/v1/people/~/email-address";

    /**
     * May be null, in which case onPostExecute reports nothing.
     */
    private final LinkedInRetrieverListener listener;

    public LinkedInPersonRetriever(LinkedInRetrieverListener listener) {
        this.listener = listener;
    }

    @Override
    protected LinkedInPerson doInBackground(LinkedInTokenPair... params) {
        OAuthService mService = new ServiceBuilder().provider(LinkedInApi.class).apiKey("YOUR_LINKEDIN_API_KEY").apiSecret("YOUR_LINKEDIN_API_SECRET").callback("oauth://linkedin").scope("r_basicprofile").scope("r_emailaddress").build();
        LinkedInPerson person = null;
        // Only params[0] is read, so execute needs at least one token pair; any extra pairs are
        // ignored.
        String access_token = params[0].access_token;
        String access_secret = params[0].access_secret;
        // A null or empty token or secret skips all requests and returns null, which onPostExecute
        // reports as a failure.
        if (access_token != null && access_secret != null) {
            if (!access_token.equals("") && !access_secret.equals("")) {
                Token accessToken = new Token(access_token, access_secret);
                try {
                    OAuthRequest request = new OAuthRequest(Verb.GET, PERSON_INFO_RESOURCE);
                    mService.signRequest(accessToken, request);
                    // Blocking network call, allowed here because doInBackground runs off the main
                    // thread.
                    Response response = request.send();
                    // One handler collects results from all three responses, so its person object
                    // ends up holding fields from each.
                    LinkedInResponsePersonParser personHandler = new LinkedInResponsePersonParser();
                    try {
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        SAXParser sp = spf.newSAXParser();
                        XMLReader xr = sp.getXMLReader();
                        // external entities resolve to nothing
                        xr.setEntityResolver(new EntityResolver() {
                            @Override
                            public InputSource resolveEntity(String publicId, String systemId) {
                                return new InputSource(new StringReader(""));
                            }
                        });
                        // Set once here; the same handler stays on the reader for the two later
                        // parses.
                        xr.setContentHandler(personHandler);
                        InputSource inStream = new InputSource();
                        inStream.setCharacterStream(new StringReader(response.getBody()));
                        // A reply containing an error element makes the handler throw
                        // SAXException, which is caught below and returns null.
                        xr.parse(inStream);

                        // The second reply fills id and imageUrl on the same person through the
                        // unchanged handler.
                        OAuthRequest idReq = new OAuthRequest(Verb.GET, PERSON_ID_RESOURCE);
                        mService.signRequest(accessToken, idReq);
                        response = idReq.send();
                        inStream = new InputSource();
                        inStream.setCharacterStream(new StringReader(response.getBody()));
                        xr.parse(inStream);

                        OAuthRequest emailReq = new OAuthRequest(Verb.GET, PERSON_EMAIL_RESOURCE);
                        mService.signRequest(accessToken, emailReq);
                        response = emailReq.send();
                        xr.setContentHandler(personHandler);
                        inStream = new InputSource();
                        inStream.setCharacterStream(new StringReader(response.getBody()));
                        // Fills email from the email-address element of the third reply.
                        xr.parse(inStream);

                    } catch (SAXException e) {
                        // Any parse, I/O or parser-setup failure abandons the whole lookup and
                        // returns null, even when earlier replies already filled some fields.
                        e.printStackTrace();
                        return null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    } catch (ParserConfigurationException e) {
                        e.printStackTrace();
                        return null;
                    }
                    // Reached only after all three parses succeed.
                    person = personHandler.person;
                } catch (Exception e) {
                    // Other failures, for example while signing or sending, leave person null.
                    e.printStackTrace();
                }
            }
        }
        return person;
    }

    @Override
    protected void onPostExecute(LinkedInPerson person) {
        super.onPostExecute(person);
        // A null person here stands for every failure path in doInBackground.
        if (listener != null) {
            if (person != null) {
                listener.onLinkedInPersonSuccess(person);
            } else listener.onLinkedInPersonFailed();
        }
    }
}
