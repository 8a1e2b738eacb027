/*
 * Describes a PUT request that updates one user: it targets /users/{id}, declares a JSON body and
 * pairs itself with a PutUserResponse. toBytes builds a one-field JSON object from the stored
 * state string and encodes it as UTF-8.
 */
package cz.ixnenia.goodcall.requests;

import android.util.Log;

import cz.ixnenia.goodcall.apicall.APICallRequest;
import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.responses.PutUserResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PutUserRequest extends APICallRequest {
	private String state = "";
	private int id;

	public PutUserRequest(int id, String state_) {
		this.id = id;
		this.state = state_;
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
		return "/users/" + Integer.toString(id);
	}
	
	@Override
	public APICallResponse createResponse() {
		return new PutUserResponse();
	}

	@Override
	public byte[] toBytes() {

		JSONObject json = new JSONObject();

		try {
			// The state string is sent under the key country, so for id 7 and state "CZ" the body
			// {"country":"CZ"} goes to /users/7.
			json.put("country", this.state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonString = json.toString();
		Log.d("Content","json: " + jsonString);

		byte[] bytes;
		try {
			bytes = jsonString.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bytes = jsonString.getBytes();
		}
		return bytes;
	}	
}
