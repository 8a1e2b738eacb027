/*
 * Response for the current user. AbstractUsersMeResponse does all parsing into UserData.
 */
package cz.ixnenia.goodcall.responses;

public class GetUsersMeResponse extends AbstractUsersMeResponse {

	public GetUsersMeResponse(){
		super();
	}

}
