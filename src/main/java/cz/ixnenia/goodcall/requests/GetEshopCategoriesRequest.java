/*
 * Describes a GET on /eshop with no body or content type, whose reply is handed to a
 * GetEshopCategoriesResponse. Unlike GetEshopItemsRequest, which adds an ID after /eshop/, this
 * asks for the bare path.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetEshopCategoriesResponse;

public class GetEshopCategoriesRequest extends APICallRequest {


    public GetEshopCategoriesRequest() {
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
        return "/eshop";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetEshopCategoriesResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
