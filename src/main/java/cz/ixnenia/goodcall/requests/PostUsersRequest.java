/*
 * Describes a POST to /users carrying a JSON body that the caller supplies as text, with the reply
 * read into a PostUsersResponse. The text is stored as given and is only encoded when toBytes is
 * called.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PostUsersResponse;

import java.io.UnsupportedEncodingException;

public class PostUsersRequest extends APICallRequest {

    private String jsonBody = "";

    public PostUsersRequest(String jsonBody) {
        super();

        this.jsonBody = jsonBody;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String getHttpContentType() {
        return "application/json";
    }

    @Override
    public String getLocation() {
        return "/users";
    }

    @Override
    public APICallResponse createResponse() {
        return new PostUsersResponse();
    }

    @Override
    public byte[] toBytes() {
        byte[] b;
        try {
            // UTF-8 is a charset every Java runtime must support, so the fallback to the default
            // charset is not expected to run.
            b = jsonBody.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = jsonBody.getBytes();
        }
        return b;
    }
}
