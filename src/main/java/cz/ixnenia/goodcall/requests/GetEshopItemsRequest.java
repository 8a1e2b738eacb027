/*
 * Describes a GET for e-shop items in one of two modes chosen by the constructor: by numeric ID or
 * by a ready-made reference path. Either way there is no body or content type, and the reply goes
 * to a GetEshopItemsResponse.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetEshopItemsResponse;

public class GetEshopItemsRequest extends APICallRequest {

    private int id;
    private String ref;

    public GetEshopItemsRequest(int id) {
        super();

        this.id = id;
        this.ref = null;
    }

    public GetEshopItemsRequest(String ref) {
        super();

        this.ref = ref;
        this.id = -1;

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
        // A null ref means the ID form, so 7 gives /eshop/7; otherwise ref is returned unchanged
        // as the whole location and the -1 ID is ignored.
        if (ref == null) {
            return "/eshop/"+Integer.toString(id);
        }
        else {
            return ref;
        }
    }

    @Override
    public APICallResponse createResponse() {
        return new GetEshopItemsResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
