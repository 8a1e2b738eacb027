/*
 * Parses the body of an item update into one EshopItemData with Gson, read through getItem. Error
 * bodies are ignored.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.EshopItemData;

public class PutEshopItemResponse  extends APICallResponse {

    private EshopItemData item;

    @Override
    public void parseContent(String content) {
        // Malformed JSON is caught and dropped, which leaves item null. Null content also gives
        // null.
        try {
            Gson gson = new Gson();
            item=(gson.fromJson(content, EshopItemData.class));
        } catch (JsonSyntaxException e) {
        }
    }

	@Override
	public void parseErrorContent(String content) {
	
	}

    public EshopItemData getItem(){
        return item;
    }
}
