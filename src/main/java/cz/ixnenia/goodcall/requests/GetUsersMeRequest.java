/*
 * Describes a GET on /users/me, read into a GetUsersMeResponse. Unlike the other bodiless GETs
 * here it declares application/json as its content type, while toBytes still returns an empty
 * array.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetUsersMeResponse;

public class GetUsersMeRequest extends APICallRequest {

    public GetUsersMeRequest() {
        super();
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getHttpContentType() {
        return "application/json";
    }

    @Override
    public String getLocation() {
        return "/users/me";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetUsersMeResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
