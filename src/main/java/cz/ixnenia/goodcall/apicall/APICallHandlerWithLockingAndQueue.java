/*
 * Gives a singleton handler with a response lock and queue but no credentials or server settings
 * of its own. A response is processed at once only when the lock is off and nothing is waiting.
 * Otherwise it joins a FIFO queue, so arrival order is kept, and turning the lock off posts a
 * drain of that queue.
 */
package cz.ixnenia.goodcall.apicall;

import android.os.Handler;

import java.util.ArrayDeque;

public class APICallHandlerWithLockingAndQueue extends APICallHandler {

    /**
     * The first instance call creates this with the base class defaults: an empty server address
     * and no timeouts.
     */
    private static APICallHandlerWithLockingAndQueue instance = null;
    
    private boolean responseLock = false;
    private ArrayDeque<APICallResponseBundle> responseQueue;
    
    private APICallHandlerWithLockingAndQueue() {
        responseQueue = new ArrayDeque<APICallResponseBundle>();
    }
    
    
    public static APICallHandlerWithLockingAndQueue instance() {
        if (instance == null) {
            instance = new APICallHandlerWithLockingAndQueue();
        }
        return instance;
    }


    @Override
    protected void receiveResponseBundle(APICallTask task, APICallResponseBundle responseBundle) {
        // A non-empty queue also diverts new bundles, so a response cannot overtake ones already
        // waiting even after the lock is off.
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
        // The drain is posted to the calling thread's Looper. Queued bundles are delivered on a
        // later loop pass, one after another, until the queue is empty or the lock is on again.
        Handler h = new Handler();
        h.post(new Runnable() {

            @Override
            public void run() {
                while(!isResponseLock() && processNextWaitingResponseBundle()) {
                }
            }
        });

    }
    /**
     * Returns false on an empty queue, which ends the drain loop, and otherwise delivers the
     * oldest bundle and returns true.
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
    
}
