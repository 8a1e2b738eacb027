/*
 * Keeps one process-wide API call handler that signs every request with HTTP Basic credentials
 * read from preferences, falling back to a fixed pair when none are stored. Requests go to a
 * server address taken from a system property, with 20-second connect and read timeouts. Finished
 * responses reach listeners at once, or wait in a FIFO queue while a response lock is on. Turning
 * the lock off posts a drain of that queue on the calling thread's looper.
 */
package cz.ixnenia.goodcall.apicall;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import cz.ixnenia.goodcall.utils.PrefsHelper;

import java.util.ArrayDeque;

public class ACGC extends APICallHandler {

    /**
     * The first instance call creates this, and the context passed then is kept for all later
     * credential reads, while contexts passed later are ignored.
     */
    private static ACGC instance = null;

    private String username;
    private String password;
    private Context mContext;
    private boolean defaultCredentials;

    private boolean responseLock = false;
    private ArrayDeque<APICallResponseBundle> responseQueue;

    private ACGC(Context context) {
        this.mContext = context;
        setCredentials();
        responseQueue = new ArrayDeque<APICallResponseBundle>();
        // The system property overrides the default address, and each request's location is
        // appended to it to form the URL.
        setServerAddress(System.getProperty("goodcall.api.url", "https://mobile.example/mobile-api"));
        setConnectionTimeout(20000);
        setReadTimeout(20000);

    }

    public  void setCredentials() {
        this.username = PrefsHelper.getUsername(mContext);
        this.password = PrefsHelper.getPassword(mContext);

        // If either stored value is missing, both are replaced by the default pair, so a stored
        // username without a password is not used.
        if (username==null || password==null) {
            this.username = "1";
            this.password = "PASSWORD_PLACEHOLDER";
        }

        if(isDebug()) {
            Log.d("APICallACGC", "setCredentials: username=" + username);
        }
    }

    /**
     * Changes the credentials in memory only, and a later setCredentials reloads them from
     * preferences.
     */
    public void setDefaultCredentials(){
        this.username = "1";
        this.password = "PASSWORD_PLACEHOLDER";


        if(isDebug()) {
            Log.d("APICallACGC", "setDefaultCredentials: username=" + username);
        }
    }

    public static ACGC instance(Context context) {
        if (instance == null) {
            instance = new ACGC(context);
        }
        return instance;
    }

    @Override
    protected void receiveResponseBundle(APICallTask task, APICallResponseBundle responseBundle) {
        // While locked, and until the queue is drained, responses wait in the queue instead of
        // reaching listeners, so they keep their arrival order.
        if(!isResponseLock() && responseQueue.isEmpty()) {
            processResponseBundle(responseBundle);
        } else {
            addResponseBundleToQueue(responseBundle);
        }
    }

    private void addResponseBundleToQueue(APICallResponseBundle responseBundle) {
        responseQueue.add(responseBundle);
    }

    public synchronized void enableResponseLock() {
        responseLock = true;
    }

    public synchronized void disableResponseLock() {
        responseLock = false;
        processWaitingResponseBundles();
    }

    /**
     * Has the same effect as disableResponseLock but does not take this object's monitor.
     */
    public void forceProcessWaitingResponseBundles() {
        responseLock = false;
        processWaitingResponseBundles();
    }
    
    private synchronized void processWaitingResponseBundles() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the drain happens on a later pass of that loop.
        Handler h = new Handler();
        h.post(new Runnable() {

            @Override
            public void run() {
                // The loop stops as soon as a listener turns the lock back on, and the remaining
                // bundles stay queued for the next drain.
                while(!isResponseLock() && processNextWaitingResponseBundle()) {
                }
            }
        });

    }
    /**
     * Delivers the oldest queued bundle and returns true, or returns false on an empty queue,
     * which ends the drain loop.
     */
    private synchronized boolean processNextWaitingResponseBundle() {
        boolean processed = false;
        if(responseQueue.isEmpty()) {
            processed = false;
        } else {
            APICallResponseBundle responseBundle = responseQueue.pollFirst();
            processResponseBundle(responseBundle);
            processed = true;
        }
        return processed;
    }

    public synchronized boolean isResponseLock() {
        return responseLock;
    }
    

    @Override
    public String getAuthorizationPropertyValue() {

        // For example, username 1 and password abc give "Basic MTphYmM=". The bytes use the
        // platform default charset, and NO_WRAP keeps the header value on one line.
        String before_encoding = username+":"+password;
        String encoded = Base64.encodeToString(before_encoding.getBytes(), Base64.NO_WRAP);

        return "Basic " + encoded;
    }
}
