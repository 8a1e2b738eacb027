/*
 * Saves the user's filter with a PUT to /filter: toBytes renders the held FilterData as a JSON
 * object with salary, currency, pushRate and three ID arrays, and the header apiRevision: 2 is
 * sent along. The reply goes to a PutFilterResponse.
 */
package cz.ixnenia.goodcall.requests;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.FilterData;
import cz.ixnenia.goodcall.entities.NameValuePair;
import cz.ixnenia.goodcall.responses.PutFilterResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PutFilterRequest extends APICallRequest {

    /**
     * Read only when toBytes runs, so changes made to this object after construction still reach
     * the body.
     */
    FilterData filter;


    public PutFilterRequest(FilterData filter) {
        super();

        this.filter = filter;
    }

    @Override
    public List<NameValuePair> getAdditionalHttpHeaders () {
        List<NameValuePair> list = new ArrayList<NameValuePair>();

        list.add(new NameValuePair("apiRevision", "2"));

        return list;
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
        return "/filter";
    }

    @Override
    public APICallResponse createResponse() {
        return new PutFilterResponse();
    }

    @Override
    public byte[] toBytes() {
        // Salary goes in as a bare number while currency and pushRate are quoted strings; each
        // generate...IDString result is placed between brackets as that array's contents. E.g.
        // salary 30000 starts the body with {"salary":30000, .
        String content = "{\"salary\":"+Integer.toString(filter.salary)+", "+"\"currency\":\""+filter.currency+"\", \"pushRate\":\""+filter.pushRate+"\", " +
                "\"industries\": ["+filter.generateIndustryIDString()+"]," +
                "\"categories\": ["+filter.generatePositionsIDString()+"]," +
                "\"locations\": ["+filter.generateLocationsIDString()+"]}";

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
