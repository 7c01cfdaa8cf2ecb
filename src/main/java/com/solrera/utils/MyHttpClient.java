/*
 * Wraps one static AsyncHttpClient for the whole process, so a timeout set here applies to every
 * later request. cancel aborts all requests tagged with the given Context, and in-flight ones are
 * interrupted as well because mayInterruptIfRunning is true. get and post start the request
 * asynchronously and then log the URL with its parameters.
 */
package com.solrera.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MyHttpClient  {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void cancel(Context context) {
        client.cancelRequests(context, true);
    }

    public static void setTimeout(int i) {
        client.setTimeout(i);
    }

    public static void get(Context con, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(con, url, params, responseHandler);
        // A null params throws NullPointerException here, after client.get has already returned.
        Log.e("Url", url + "?" + params.toString());
    }

    public static void post(Context con, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(con, url, params, responseHandler);
        Log.e("Url", url + "?" + params.toString());
    }

}
