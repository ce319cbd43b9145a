/*
 * Wraps one OkHttp Call so that its owner can cancel it through release().
 */
package com.calvaria.xiaoshuo.http;

import okhttp3.Call;

/** A running request that its owner can end. */
public class RequestHandle {
    private final Call call;

    public RequestHandle(Call call) {
        this.call = call;
    }

    /**
     * Cancelling also works on a call that has already finished or never ran, and marks it
     * canceled; the tests check that flag after leaving Home.
     */
    public void release() {
        call.cancel();
    }
}
