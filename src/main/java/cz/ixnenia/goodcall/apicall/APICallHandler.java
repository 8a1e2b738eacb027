/*
 * Holds the settings shared by all API calls (server address, default HTTP method and content
 * type, timeouts, a debug flag and an authorization header value) and starts each call as an
 * APICallTask. When a task finishes, the subclass's receiveResponseBundle decides when to pass the
 * bundle to processResponseBundle. That method routes the bundle to one of three outcomes. For
 * each outcome the handler's own hook runs first, and its boolean result decides whether the
 * request's listener is also called. The hooks here only log and return true, so by default every
 * listener is notified.
 */
package cz.ixnenia.goodcall.apicall;

import android.util.Log;

public abstract class APICallHandler implements APICallListenerExtended {
    
    /**
     * Prefix of every request URL, with each request's location appended to it as is.
     */
    private String serverAddress = "";
    private String defaultHttpMethod = "GET";
    private String defaultHttpContentType = "application/x-www-form-urlencoded";
    /**
     * Zero here means HttpURLConnection waits without a time limit.
     */
    private int connectionTimeout = 0;
    private int readTimeout = 0;
    private boolean debug = false;
    
    /**
     * Each call creates a new one-shot task and starts it with AsyncTask.execute, so this belongs
     * on the main thread. The listener must be non-null, because the debug log reads its class and
     * the task constructor rejects null.
     */
    public void sendRequest(APICallRequest request, APICallListener listener) {
    
        
        APICallTask task = new APICallTask(this, request, listener);
        
        if (isDebug())
            Log.d("APICall", "sendRequest: listenerClass=" + listener.getClass().getName() + " sendRequest=" + request.toString());
        
        task.execute();
    }
    
    
    /**
     * A null response means the call never got an HTTP status, so the bundle's network error is
     * reported instead. Otherwise isSuccess, which the task sets from a 2xx status, picks between
     * success and failure.
     */
    protected void processResponseBundle(APICallResponseBundle responseBundle) {
        APICallResponse response = responseBundle.getResponse();
        APICallListener listener = responseBundle.getListener();
        
        if(response == null) {
            if (onCallCommunicationError(responseBundle.getRequestClass(), responseBundle.getNetworkError())) {
                listener.onCallCommunicationError(responseBundle.getRequestClass(), responseBundle.getNetworkError());
            }
        } else {
            if(response.isSuccess()) {
                if (onCallSuccessful(response)) {
                    listener.onCallSuccessful(response);
                }
            } else {
                if (onCallFailed(response)) {
                    listener.onCallFailed(response);
                }
            }
        }
    }
    
    
    /**
     * The task calls this on the main thread when it finishes or is cancelled, and an
     * implementation either processes the bundle at once or holds it back.
     */
    protected abstract void receiveResponseBundle(APICallTask task, APICallResponseBundle responseBundle);

    
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }
    
    public void setDefaultHttpMethod(String defaultHttpMethod) {
        this.defaultHttpMethod = defaultHttpMethod;
    }
    
    public void setDefaultHttpContentType(String defaultHttpContentType) {
        this.defaultHttpContentType = defaultHttpContentType;
    }
    
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }
    
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
    
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
    /**
     * Null means no Authorization header is sent, and subclasses override this to supply one.
     */
    public String getAuthorizationPropertyValue() {
        return null;
    }
    public String getServerAddress() {
        return serverAddress;
    }
    public String getDefaultHttpMethod() {
        return defaultHttpMethod;
    }
    public String getDefaultHttpContentType() {
        return defaultHttpContentType;
    }
    public int getConnectionTimeout() {
        return connectionTimeout;
    }
    public int getReadTimeout() {
        return readTimeout;
    }
    public boolean isDebug() {
        return debug;
    }
    
    /**
     * A subclass that returns false from any of these three hooks stops the request's listener
     * from being called for that outcome.
     */
    @Override
    public boolean onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError) {
        if (isDebug())
            Log.d("APICall", "onCallCommunicatioError: requestClass=" + requestClass.toString() + " networkError=" + networkError.name());
        return true;
    }
    
    @Override
    public boolean onCallSuccessful(APICallResponse response) {
        if (isDebug())
            Log.d("APICall", "onCallSuccessful: responseClass=" + response.getClass().getName() + " response=" + response.toString());
        return true;
    }
    
    @Override
    public boolean onCallFailed(APICallResponse response) {
        if (isDebug())
            Log.d("APICall", "onCallFailed: responseClass=" + response.getClass().getName() + " response=" + response.toString());
        return true;
    }
}
