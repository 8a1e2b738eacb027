/*
 * Parses the body into one JobDetailData with Gson for getJobDetail. Malformed JSON is swallowed
 * and leaves jobDetail null, and error bodies are ignored.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.JobDetailData;

public class GetJobResponse extends APICallResponse{
    
	private JobDetailData jobDetail;
	
	@Override
	public void parseContent(String content) {
 		try {
			Gson gson = new Gson();			
			jobDetail = gson.fromJson(content, JobDetailData.class);
		} catch (JsonSyntaxException e) {
		}
	}

	public JobDetailData getJobDetail() {
		return jobDetail;
	}

	@Override
	public void parseErrorContent(String content) {

	}
}
