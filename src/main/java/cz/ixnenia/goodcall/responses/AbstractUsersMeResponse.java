/*
 * Parses a response body into one UserData with Gson and exposes it through both the public user
 * field and getUser. Malformed JSON is ignored and leaves user unchanged, so it stays null at
 * first.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.UserData;

public class AbstractUsersMeResponse extends APICallResponse{
	public UserData user = null;

	@Override
	public void parseContent(String content) {
		try {
			Gson gson = new Gson();
			user = gson.fromJson(content, UserData.class);
		} catch (JsonSyntaxException e) {
		}
	}

	@Override
	public void parseErrorContent(String content) {
		
	}
	
	public UserData getUser(){
		return user;
	}
}
