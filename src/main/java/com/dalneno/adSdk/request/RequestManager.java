/*
 * Holds one process-wide Volley queue, with the manager created lazily through a holder class.
 * init must run before addRequest, which uses the queue directly, and later init calls keep the
 * first queue.
 */
package com.dalneno.adSdk.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager<T> {

    private static class RequestManagerHolder {
        public static RequestManager requestManager = new RequestManager();
    }

    private RequestManager() {

    }

    public RequestQueue requestNormalQueue;

    public static RequestManager getInstance() {
        return RequestManagerHolder.requestManager;
    }

    public void addRequest(Request<T> request) {
        resetRetrySetting(request);
        requestNormalQueue.add(request);
    }


    public RequestQueue getRequestNormalQueue() {
        return requestNormalQueue;
    }

    public void init(Context context) {
        if (requestNormalQueue == null) {
            requestNormalQueue = Volley.newRequestQueue(context);
        }
    }

    public void resetRetrySetting(Request<T> request) {
        // 5000 ms timeout, zero retries and a backoff multiplier of 1, so each request gets a
        // single attempt.
        DefaultRetryPolicy retry = new DefaultRetryPolicy(5000, 0, 1f);
        request.setRetryPolicy(retry);
    }
}
