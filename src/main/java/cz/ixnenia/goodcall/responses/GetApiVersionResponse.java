package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.ApiVersionData;

public class GetApiVersionResponse extends APICallResponse {

	private ApiVersionData apiVersionData;
	
	/**
	 * The empty default keeps getApiVersion non-null when content is null or the JSON is
	 * malformed; malformed JSON also makes the response a failure.
	 */
	public GetApiVersionResponse(){
		apiVersionData = new ApiVersionData();
	}
	@Override
	public void parseContent(String content) {

		if(content != null) {
			try {
				Gson gson = new Gson();
				// Gson returns null for empty content, which replaces the default.
				apiVersionData = gson.fromJson(content, ApiVersionData.class);
			} catch (JsonSyntaxException e) {
				setSuccess(false);
			}
		}
	}

	@Override
	public void parseErrorContent(String content) {

	}
	
	public ApiVersionData getApiVersion(){
		return apiVersionData;
	}

}
