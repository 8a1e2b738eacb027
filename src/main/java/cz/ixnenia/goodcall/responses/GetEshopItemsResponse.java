/*
 * Parses the body as one EshopCategoryData with Gson. getCategory returns it, and getItems returns
 * that category's items list.
 */
package cz.ixnenia.goodcall.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import cz.ixnenia.goodcall.apicall.APICallResponse;
import cz.ixnenia.goodcall.entities.EshopCategoryData;
import cz.ixnenia.goodcall.entities.EshopItemData;

import java.util.List;

public class GetEshopItemsResponse extends APICallResponse {

    private EshopCategoryData category;

    @Override
    public void parseContent(String content) {

        try{
            Gson gson = new Gson();
            category = gson.fromJson(content, EshopCategoryData.class);
        }catch (JsonSyntaxException e){}
    }

    public EshopCategoryData getCategory (){
        return category;
    }

    public List<EshopItemData> getItems(){
        // Dereferences category, so it needs a parse that produced a non-null category. With null
        // or malformed content, category stays null.
        return category.items;
    }

	@Override
	public void parseErrorContent(String content) {
	
	}
}
