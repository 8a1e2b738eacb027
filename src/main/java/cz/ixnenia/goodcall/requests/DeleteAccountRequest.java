/*
 * Describes a DELETE of one user account: the location is /users/ followed by the ID given to the
 * constructor, there is no content type or body, and the reply is read into a
 * DeleteAccountResponse.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.DeleteAccountResponse;

public class DeleteAccountRequest extends APICallRequest {

    String userID = "";

    public DeleteAccountRequest(String id) {
        super();

        userID = id;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public String getHttpContentType() {
        return null;
    }

    @Override
    public String getLocation() {
        return "/users/" + userID;
    }

    @Override
    public APICallResponse createResponse() {
        return new DeleteAccountResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
