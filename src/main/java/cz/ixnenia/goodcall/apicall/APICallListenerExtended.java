/*
 * Handler-side hooks that mirror APICallListener, each returning whether the request's own
 * listener should then be called.
 */
package cz.ixnenia.goodcall.apicall;

interface APICallListenerExtended {
    public boolean onCallCommunicationError(Class<? extends APICallRequest> requestClass, APICallResponseBundle.NETWORK_ERROR networkError);
    public boolean onCallSuccessful(APICallResponse response);
    public boolean onCallFailed(APICallResponse response);
}
