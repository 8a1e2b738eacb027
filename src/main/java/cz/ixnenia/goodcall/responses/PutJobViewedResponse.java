/*
 * Response for marking a job viewed that ignores both the success body and the error body.
 */
package cz.ixnenia.goodcall.responses;

import cz.ixnenia.goodcall.apicall.APICallResponse;

public class PutJobViewedResponse extends APICallResponse {
    
	public PutJobViewedResponse(){

	}
    
	@Override
	public void parseContent(String content) {
 		
	}

	@Override
	public void parseErrorContent(String content) {
		
	}	
}
