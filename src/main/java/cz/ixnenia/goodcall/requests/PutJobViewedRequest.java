/*
 * Marks one job as viewed with a PUT to /jobs/<id> carrying the fixed JSON body
 * {"state":"viewed"}, read into a PutJobViewedResponse. It mirrors PutJobAppliedRequest, differing
 * only in the state value.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PutJobViewedResponse;

import java.io.UnsupportedEncodingException;

public class PutJobViewedRequest extends APICallRequest {

    int id;

    public PutJobViewedRequest(int id) {
        super();

        this.id = id;
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public String getHttpContentType() {
        return "application/json";
    }

    @Override
    public String getLocation() {
        // E.g. ID 15 gives /jobs/15, the same path GetJobRequest reads.
        return "/jobs/"+Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new PutJobViewedResponse();
    }

    @Override
    public byte[] toBytes() {
        String content = "{\"state\":\"viewed\"}";

        byte[] b;
        try {
            // UTF-8 must be supported by every Java runtime, so the fallback to the default
            // charset is not expected to run.
            b = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = content.getBytes();
        }
        return b;
    }
}
