/*
 * Describes a GET on /filter, the same path PutFilterRequest writes to, with no body or content
 * type; the reply goes to a GetFilterResponse.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.NameValuePair;
import cz.ixnenia.goodcall.responses.GetFilterResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFilterRequest extends APICallRequest {

    public GetFilterRequest() {
        super();
    }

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
        return "/filter";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetFilterResponse();
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        // Each call builds a new list with the single header apiRevision: 2, matching the other
        // filter requests.
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        list.add(new NameValuePair("apiRevision", "2"));

        return list;
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
