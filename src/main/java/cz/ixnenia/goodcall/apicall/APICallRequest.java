/*
 * Describes one API call, with subclasses giving the URL location, HTTP method, content type, body
 * bytes and a fresh response object for the reply. APICallTask reads all of these to build and
 * send the connection.
 */
package cz.ixnenia.goodcall.apicall;

import cz.ixnenia.goodcall.entities.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public abstract class APICallRequest {
    
    /**
     * If the method or content type is null, the task uses the handler's defaults. toBytes must
     * not return null, because the task reads its length.
     */
    public abstract String getLocation();
    public abstract String getHttpMethod();
    public abstract String getHttpContentType();
    public abstract byte[] toBytes();
    public abstract APICallResponse createResponse();


    /**
     * Adds no headers by default, and each pair returned is set after Content-Type and
     * Authorization, so it can replace either one.
     */
    public List<NameValuePair> getAdditionalHttpHeaders() {
        return new ArrayList<NameValuePair>();
    }


    @Override
    public String toString() {
        return "APICallRequest{" +
                "getHttpMethod='" + getHttpMethod() + '\'' +
                ", getLocation='" + getLocation() + '\'' +
                ", getHttpContentType=" + getHttpContentType() +
                '}';
    }
}
