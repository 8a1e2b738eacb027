/*
 * Describes a GET for a single e-shop item at /eshopitem/<id>, with no body or content type, read
 * into a GetEshopItemResponse.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetEshopItemResponse;

public class GetEshopItemRequest extends APICallRequest {

    private int id;

    public GetEshopItemRequest(int id) {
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
        // The int ID is written in decimal, e.g. 42 gives /eshopitem/42; PutEshopItemRequest uses
        // the same path.
        return "/eshopitem/"+Integer.toString(id);
    }

    @Override
    public APICallResponse createResponse() {
        return new GetEshopItemResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
