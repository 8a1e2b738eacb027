/*
 * Describes a bodiless GET for one job at /jobs/<id>, read into a GetJobResponse. The three PutJob
 * requests write to this same path and differ only in their JSON body.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetJobResponse;

public class GetJobRequest extends APICallRequest {

    private int id;

    public GetJobRequest(int id) {
        super();

        this.id = id;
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
        // E.g. ID 15 gives /jobs/15.
        return "/jobs/"+Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new GetJobResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
