/*
 * Parses a JSON array body into a list of QuestData with Gson for getQuests.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.QuestData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetQuestsResponse extends APICallResponse {

    private List<QuestData> quests;

    public GetQuestsResponse(){
        // The empty list survives malformed JSON, because the catch returns before any assignment.
        // Null content reaches Gson, which returns null, so getQuests can then return null.
        quests = new ArrayList<QuestData>();
    }

    @Override
    public void parseContent(String content) {
        try{
            Gson gson  = new Gson();
            Type listType = new TypeToken<ArrayList<QuestData>>(){}.getType();
            quests = gson.fromJson(content, listType);
        }catch (JsonSyntaxException e){
            return;
        }
    }

    public List<QuestData> getQuests(){
        return quests;
    }

	@Override
	public void parseErrorContent(String content) {

	}    
}
