/*
 * Runs one HTTP request off the main thread and turns its result into an APICallResponseBundle.
 * The background step builds the URL from the handler's address and the request's location, and
 * configures the connection from request and handler settings. It then sends the body or just
 * connects, reads the status code, and parses the body or error stream into the request's response
 * object. Each point of failure returns a bundle with a matching network error instead. The
 * finished or cancelled bundle goes to the handler's receiveResponseBundle on the main thread.
 */
package cz.ixnenia.goodcall.apicall;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import cz.ixnenia.goodcall.entities.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

class APICallTask extends AsyncTask<Void, Void, APICallResponseBundle> {

    protected APICallHandler handler;
    protected APICallRequest request;
    protected APICallListener listener;
    
    /**
     * All three are required, so every bundle this task builds can name its request class and
     * listener.
     */
    public APICallTask(APICallHandler handler, APICallRequest request, APICallListener listener) {
        
        if (handler == null || request == null || listener == null) {
            throw new IllegalArgumentException();
        }
        this.handler = handler;
        this.request = request;
        this.listener = listener;
    }
    
    @Override
    protected APICallResponseBundle doInBackground(Void... params) {
        
        URL url = null;
        HttpURLConnection conn = null;
        
        try {
            // getUrl returns null for a malformed address, which is reported as NE_BAD_URL without
            // opening a connection.
            url = getUrl(handler.getServerAddress(), request.getLocation());
            
            if (url == null) {
                return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_BAD_URL);
            } else {
                // The body length decides in getConnection whether output mode and fixed-length
                // streaming are turned on.
                byte[] data = request.toBytes();
                
                // open connection and read response
                conn = getConnection(url, request, handler, data.length);

                if(conn == null) {
                    return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_CANT_CONNECT);
                } else {
                    if(writeDataToConnection(conn, data)) {
                        // A code of 0, when both reads failed, or -1, when getResponseCode found
                        // no valid status, is reported as NE_IO_ERROR_WHILE_RETRIEVING_DATA.
                        int statusCode = getConnectionStatusCode(conn);
                        if(statusCode > 0) {
                            try {
                                InputStream inputStream = null;
                                // HttpURLConnection throws from getInputStream for status 400 and
                                // above, so the error stream is read instead, and it may be null
                                // when the reply has no body.
                                if (statusCode >= 400) {
                                    inputStream = conn.getErrorStream();
                                } else {
                                    inputStream = conn.getInputStream();
                                }

                                APICallResponse response = request.createResponse();
                                response.setUrl(url.toString());
                                response.setLocation(request.getLocation());
                                response.setStatusCode(statusCode);
                                // For example, 204 counts as success, while 304 and 404 count as
                                // failure.
                                response.setSuccess(statusCode >= 200 && statusCode < 300);
                                // A null stream is treated as an empty body.
                                if(inputStream != null) {
                                    String content = convertStreamToString(inputStream);
                                    // Successful bodies go to parseContent and failed ones to
                                    // parseErrorContent.
                                    if(response.isSuccess()) {
                                        if(content == null) {
                                            response.parseContent("");
                                        } else {
                                            response.parseContent(content);
                                        }
                                    } else {
                                        if(content == null) {
                                            response.parseContent("");
                                        } else {
                                            response.parseErrorContent(content);
                                        }
                                    }

                                    // A timeout while closing throws away the parsed response and
                                    // reports NE_TIMEOUT, while other close errors are only
                                    // logged.
                                    try {
                                        inputStream.close();
                                    }
                                    catch(SocketTimeoutException e){
                                        return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT);
                                    }
                                    catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    response.parseContent("");
                                }

                                return new APICallResponseBundle(request.getClass(), response, listener, APICallResponseBundle.NETWORK_ERROR.NE_NO_ERROR);
                            }
                            catch (SocketTimeoutException e) {
                                return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_CANT_READ_RESPONSE);
                            }


                        } else {
                            return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_IO_ERROR_WHILE_RETRIEVING_DATA);
                        }
                    } else {
                        return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_CANT_WRITE_DATA);
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            return getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_TIMEOUT);
        }
    }
    
    /**
     * Error bundles carry no response, so processResponseBundle routes them to
     * onCallCommunicationError.
     */
    private APICallResponseBundle getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR networkError) {
        return new APICallResponseBundle(request.getClass(), null, listener, networkError);
    }


    @Override
    protected void onPostExecute(APICallResponseBundle responseBundle) {
        // Runs on the main thread, and the handler may process the bundle at once or queue it.
        handler.receiveResponseBundle(this, responseBundle);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        handler.receiveResponseBundle(this, getErrorResponseBundle(APICallResponseBundle.NETWORK_ERROR.NE_CANCELLED));
    }

    private static URL getUrl(String serverAddress, String location) {
        URL url = null;
        try {
            url = new URL(serverAddress + location);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Only configures the connection, since HttpURLConnection does not contact the server until
     * connect, getOutputStream or getResponseCode.
     */
    private static HttpURLConnection getConnection(URL url, APICallRequest request, APICallHandler handler, int length) throws SocketTimeoutException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection)url.openConnection();
            if(handler.isDebug()) {
                Log.d("URL", url.toString());
            }

            conn.setConnectTimeout(handler.getConnectionTimeout());
            conn.setReadTimeout(handler.getReadTimeout());
            // With an empty body output stays off, which matches writeDataToConnection taking its
            // connect branch for empty data.
            if(length != 0) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(length);
            }
            
            String requestMethod = request.getHttpMethod();
            // A request that gives no method or content type falls back to the handler's defaults
            // of GET and form-urlencoded unless they were changed.
            if(requestMethod == null) {
                requestMethod = handler.getDefaultHttpMethod();
            }
            
            conn.setRequestMethod(requestMethod);
            
            String contentType = request.getHttpContentType();
            if(contentType == null) {
                contentType = handler.getDefaultHttpContentType();
            }
            
            
            // Content-Type is sent on every request, GET included.
            conn.setRequestProperty("Content-Type", contentType);

            String authorization = handler.getAuthorizationPropertyValue();
            if(authorization != null) {
                conn.setRequestProperty("Authorization", authorization);

                if (handler.isDebug())
                    Log.v("APICallTask", "Authorizaition header set");
            }

            List<NameValuePair> additionalHttpHeaders = request.getAdditionalHttpHeaders();
            for (NameValuePair header : additionalHttpHeaders) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }


            
            // On SDK levels above 13 this asks the server to close the connection after the reply,
            // so it is not kept alive for reuse.
            if (android.os.Build.VERSION.SDK != null && android.os.Build.VERSION.SDK_INT > 13) {
                conn.setRequestProperty("Connection", "close");
            }
            
            
        }  catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            conn = null;
        }
        return conn;
    }
    
    /**
     * getResponseCode is tried twice. A first IOException gets one retry, a second one yields 0,
     * and timeouts on either try are rethrown.
     */
    private static int getConnectionStatusCode(HttpURLConnection conn) throws SocketTimeoutException {
        int statusCode = -1;
        try {
            statusCode = conn.getResponseCode();
        }
        catch(SocketTimeoutException e) {
            throw e;
        }
        catch (IOException e) {
            try {
                statusCode = conn.getResponseCode();
            }
            catch(SocketTimeoutException e1) {
                throw e1;
            }
            catch (IOException ex) {
                statusCode = 0;
            }
        }
        return statusCode;
    }
    
    /**
     * Returns false on any I/O error other than a timeout, and the caller reports that as
     * NE_CANT_WRITE_DATA. With a body, writing it sends the request. Without one, connect opens
     * the connection and getResponseCode sends it later.
     */
    private boolean writeDataToConnection(HttpURLConnection conn, byte[] data) throws SocketTimeoutException {
        boolean success = true;
        try {
            if(data!=null && data.length!=0) {
                
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                
            } else {
                try {
                    conn.connect();
                } catch (ConnectException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }
        catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        return success;    
    }

    /**
     * The \A delimiter matches only at the start of input, so a single next() returns the whole
     * stream as one token. An empty stream or any exception gives an empty string, never null.
     */
    static String convertStreamToString(java.io.InputStream is) {
        String text = "";

        try {
            Scanner scanner;
            scanner = new Scanner(is).useDelimiter("\\A");
            if (scanner.hasNext()) {
                text = scanner.next();
            } else {
                text = "";
            }
            // Closing the scanner also closes the stream it reads.
            scanner.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }


}
