/*
 * Describes a GET on /filter/codebooks with no body or content type, read into a
 * GetFilterCodebooksResponse and sent with the header apiRevision: 2.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.NameValuePair;
import cz.ixnenia.goodcall.responses.GetFilterCodebooksResponse;

import java.util.ArrayList;
import java.util.List;

public class GetFilterCodebooksRequest extends APICallRequest {

    public GetFilterCodebooksRequest() {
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
        return "/filter/codebooks";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetFilterCodebooksResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        // A new list on each call holding only the apiRevision header; GetFilterRequest,
        // PutFilterRequest and GetFilteredJobsRequest send the same value.
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        list.add(new NameValuePair("apiRevision", "2"));

        return list;
    }
}
