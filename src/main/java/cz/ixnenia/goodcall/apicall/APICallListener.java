/*
 * Callback passed with each request, and processResponseBundle calls at most one of its methods
 * per delivered bundle.
 */
package cz.ixnenia.goodcall.apicall;

public interface APICallListener {
    public void onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError);
    public void onCallSuccessful(APICallResponse response);
    public void onCallFailed(APICallResponse response);
}
