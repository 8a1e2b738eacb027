/*
 * Turns a JSON array body into a list of EshopCategoryData with Gson and hands it out through
 * getCategories.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.EshopCategoryData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GetEshopCategoriesResponse extends APICallResponse {
    /**
     * Starts empty, so getCategories returns an empty list when content is null or malformed JSON
     * skips the assignment.
     */
    private List<EshopCategoryData> categories = new ArrayList<EshopCategoryData>();

    @Override
    public void parseContent(String content) {

        if (content != null){
            try{
                Gson gson  = new Gson();
                // The anonymous TypeToken keeps the generic element type, which Gson needs to
                // build EshopCategoryData items.
                Type listType = new TypeToken<ArrayList<EshopCategoryData>>(){}.getType();
                categories = gson.fromJson(content, listType);
            }catch (JsonSyntaxException e){}
        }
    }

    public List<EshopCategoryData> getCategories(){
        return categories;
    }

	@Override
	public void parseErrorContent(String content) {

	}
}
