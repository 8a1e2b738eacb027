/*
 * Response for marking a job applied that ignores both the success and the error body.
 */
package cz.ixnenia.goodcall.responses;

import cz.ixnenia.goodcall.apicall.APICallResponse;

public class PutJobAppliedResponse extends APICallResponse{
    
	public PutJobAppliedResponse(){

	}
    
	@Override
	public void parseContent(String content) {
 		
	}

	@Override
	public void parseErrorContent(String content) {
		
	}	
}
