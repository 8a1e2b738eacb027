/*
 * Describes a PUT to /eshopitem/<id> declared as application/json, read into a
 * PutEshopItemResponse. The body is built from an empty string, so it encodes to zero bytes and
 * the item ID in the path is the only data this class supplies.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PutEshopItemResponse;

import java.io.UnsupportedEncodingException;

public class PutEshopItemRequest extends APICallRequest {

    int id;


    public PutEshopItemRequest(int id) {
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
        // Same path as GetEshopItemRequest, e.g. 42 gives /eshopitem/42.
        return "/eshopitem/"+Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new PutEshopItemResponse();
    }

    @Override
    public byte[] toBytes() {

        String content = "";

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
