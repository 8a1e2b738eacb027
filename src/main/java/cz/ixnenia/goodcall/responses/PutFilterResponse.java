/*
 * Takes FilterData parsing and getResult unchanged from AbstractFilterResponse.
 */
package cz.ixnenia.goodcall.responses;

public class PutFilterResponse extends AbstractFilterResponse {
    public PutFilterResponse(){
        super();
    }
}
