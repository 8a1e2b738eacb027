package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.FilterData;

/**
 * Shared by GetFilterResponse and PutFilterResponse, which both parse the body into one
 * FilterData.
 */
public abstract class AbstractFilterResponse extends APICallResponse {

    private FilterData filterData;

    public AbstractFilterResponse(){
        filterData = new FilterData();
    }

    @Override
    public void parseContent(String content) {
        try {
            Gson gson = new Gson();
            // Malformed JSON keeps the previous FilterData and makes the response a failure. Gson
            // returns null for null or empty content, so getResult can then be null.
            filterData = gson.fromJson(content, FilterData.class);
        } catch (JsonSyntaxException e) {
            setSuccess(false);
        }
    }
    
    @Override
	public void parseErrorContent(String content) {
	}

    public FilterData getResult(){
        return filterData;
    }
}
