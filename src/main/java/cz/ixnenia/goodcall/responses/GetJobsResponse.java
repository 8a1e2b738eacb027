/*
 * Parses a JSON array body into a list of JobData with Gson. It also carries a start position
 * given by the caller, which getStartPosition returns unchanged.
 */
package cz.ixnenia.goodcall.responses;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.JobData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetJobsResponse extends APICallResponse{
    
	private List<JobData> jobs;
    /**
     * Defaults to 0 when the no-argument constructor is used, and parsing never changes it.
     */
    private int startPosition = 0;
    
    public GetJobsResponse(){
        jobs = new ArrayList<JobData>();
    }

    public GetJobsResponse(int startPosition_){
        jobs = new ArrayList<JobData>();
        startPosition = startPosition_;
    }
	
	@Override
	public void parseContent(String content) {
        // Null content and malformed JSON both keep the empty list set by the constructor, so
        // getResult stays non-null in those cases.
        if (content != null){
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<JobData>>(){}.getType();
                jobs = gson.fromJson(content, listType);
            } catch (JsonSyntaxException e) {
            }
        }
	}

    @Override
	public void parseErrorContent(String content) {
        Log.e("ParseErrorContent", content);

	}    

    public List<JobData> getResult(){
        return jobs;
    }

    public int getStartPosition(){
        return startPosition;
    }
}
