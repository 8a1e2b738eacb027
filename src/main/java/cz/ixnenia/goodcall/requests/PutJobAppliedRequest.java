/*
 * Marks one job as applied for with a PUT to /jobs/<id> whose fixed JSON body is
 * {"state":"applied"}; the reply goes to a PutJobAppliedResponse. PutJobViewedRequest uses the
 * same path and differs only in the state value.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PutJobAppliedResponse;

import java.io.UnsupportedEncodingException;

public class PutJobAppliedRequest extends APICallRequest {

    int id;


    public PutJobAppliedRequest(int id) {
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
        return "/jobs/"+Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new PutJobAppliedResponse();
    }

    @Override
    public byte[] toBytes() {
        String content = "{\"state\":\"applied\"}";

        byte[] b;
        try {
            // UTF-8 must be supported by every Java runtime, so the default-charset fallback is
            // not expected to run.
            b = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = content.getBytes();
        }
        return b;
    }
}
