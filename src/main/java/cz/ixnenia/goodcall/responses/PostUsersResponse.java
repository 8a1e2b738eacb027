/*
 * Reuses AbstractUsersMeResponse unchanged to parse the returned body into UserData.
 */
package cz.ixnenia.goodcall.responses;

public class PostUsersResponse extends AbstractUsersMeResponse {

	public PostUsersResponse(){
		super();
	}
	
}
