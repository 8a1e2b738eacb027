/*
 * Describes a bodiless GET on the API root path "/", with no content type, whose reply is parsed
 * as a GetApiVersionResponse. Every override returns a constant value.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetApiVersionResponse;

public class GetApiVersionRequest extends APICallRequest {
    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getHttpContentType() {
        return null;
    }

    @Override
    public String getLocation() {
        return "/";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetApiVersionResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
