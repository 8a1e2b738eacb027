/*
 * Sets or clears a job's favoured flag with a PUT to /jobs/<id>, whose body is a one-field JSON
 * object, and reads the reply into a PutJobFavouredResponse. GetFavouredJobsRequest queries jobs
 * using a Favoured: true header.
 */
package cz.ixnenia.goodcall.requests;

import android.util.Log;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PutJobFavouredResponse;

import java.io.UnsupportedEncodingException;

public class PutJobFavouredRequest extends APICallRequest {

    int id;
    boolean favoured;

    public PutJobFavouredRequest(int id, boolean favoured) {
        super();

        this.favoured = favoured;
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
        return "/jobs/" + Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new PutJobFavouredResponse();
    }

    @Override
    public byte[] toBytes() {
        // Boolean.toString gives unquoted true or false, e.g. {"favoured":true}, so the value is a
        // JSON boolean rather than a string.
        String content = "{\"favoured\":"+Boolean.toString(favoured)+"}";

        // The body is written to the debug log each time toBytes runs.
        Log.d("Favoured", "content: "+content);

        byte[] b;
        try {
            b = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = content.getBytes();
        }
        return b;
    }
}
