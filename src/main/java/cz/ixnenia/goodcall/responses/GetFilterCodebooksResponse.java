/*
 * Parses the body into CodebooksData with Gson and writes the body of an error response to the
 * Android error log.
 */
package cz.ixnenia.goodcall.responses;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.CodebooksData;

public class GetFilterCodebooksResponse extends APICallResponse {

    private CodebooksData codebooks;

    public GetFilterCodebooksResponse(){
        // The empty default keeps getResult non-null when malformed JSON skips the assignment.
        // Null content still makes Gson return null.
        codebooks = new CodebooksData();
    }

    @Override
    public void parseContent(String content) {
        try {
            Gson gson = new Gson();
            codebooks = gson.fromJson(content, CodebooksData.class);
        } catch (JsonSyntaxException e) {
        }
    }

    @Override
	public void parseErrorContent(String content) {
        Log.e("ParseErrorContent", content);
	}
    
    public CodebooksData getResult(){
        return codebooks;
    }

}
