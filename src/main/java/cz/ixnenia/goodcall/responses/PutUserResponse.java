/*
 * Response to the user update that reads neither the success nor the error body.
 */
package cz.ixnenia.goodcall.responses;

import cz.ixnenia.goodcall.apicall.APICallResponse;

public class PutUserResponse extends APICallResponse {


	@Override
	public void parseContent(String content) {
	}

	@Override
	public void parseErrorContent(String content) {
	
	}
}
