/*
 * Carries the outcome of one API call from the task back to the handler: the request class, the
 * listener to notify, and either a parsed response or a network error kind. A null response marks
 * a call that produced no HTTP status.
 */
package cz.ixnenia.goodcall.apicall;

public class APICallResponseBundle {
    
    /**
     * Kinds of failure the task reports, while NE_NO_ERROR goes with a non-null response.
     */
    public enum NETWORK_ERROR {
        NE_NO_ERROR,
        NE_BAD_URL,
        NE_CANT_CONNECT,
        NE_CANT_WRITE_DATA,
        NE_IO_ERROR_WHILE_RETRIEVING_DATA,
        NE_CANT_READ_RESPONSE,
        NE_TIMEOUT,
        NE_CANCELLED
    }
    
    private Class<? extends APICallRequest> requestClass;
    private APICallResponse response;
    private APICallListener listener;
    private NETWORK_ERROR networkError;
    
    
    public APICallResponseBundle(Class<? extends APICallRequest> requestClass, APICallResponse response, APICallListener listener, NETWORK_ERROR networkError) {
    
        // Request class and listener are required, but response and networkError may be null.
        if (requestClass == null || listener == null) {
            throw new IllegalArgumentException();
        }
        
        this.requestClass = requestClass;
        this.response = response;
        this.listener = listener;
        this.networkError = networkError;
    }
    
    public APICallResponse getResponse() {
        return response;
    }
    
    public APICallListener getListener() {
        return listener;
    }
    
    /**
     * Null when the call ended in a network error.
     */
    public Class getResponseClass() {
        return (response != null ? response.getClass() : null);
    }
    
    public Class<? extends APICallRequest> getRequestClass() {
        return requestClass;
    }
    
    public NETWORK_ERROR getNetworkError() {
        return networkError;
    }
}
