/*
 * Inherits all FilterData parsing and getResult from AbstractFilterResponse.
 */
package cz.ixnenia.goodcall.responses;

public class GetFilterResponse extends AbstractFilterResponse {
    public GetFilterResponse(){
        super();
    }
}
