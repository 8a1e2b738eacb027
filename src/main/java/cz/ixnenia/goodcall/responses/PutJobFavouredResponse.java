/*
 * Parses the body returned after favouring a job into one JobDetailData with Gson, read back
 * through getJobDetail. Malformed JSON is swallowed and leaves jobDetail null.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.JobDetailData;

public class PutJobFavouredResponse extends APICallResponse{
    
	private JobDetailData jobDetail;
	
	public PutJobFavouredResponse(){
	}
	
	@Override
	public void parseContent(String content) {
 		try {
			Gson gson = new Gson();			
			jobDetail = gson.fromJson(content, JobDetailData.class);
		} catch (JsonSyntaxException e) {
		}
	}

	@Override
	public void parseErrorContent(String content) {

	}

	public JobDetailData getJobDetail() {
		return jobDetail;
	}
	
}
