/*
 * Describes a GET on /quests with no body or content type, whose reply is handed to a fresh
 * GetQuestsResponse made on each call. Every override returns a fixed value, so the request holds
 * no state.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.GetQuestsResponse;

public class GetQuestsRequest extends APICallRequest {

    public GetQuestsRequest() {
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
        return "/quests";
    }

    @Override
    public APICallResponse createResponse() {
        return new GetQuestsResponse();
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }
}
