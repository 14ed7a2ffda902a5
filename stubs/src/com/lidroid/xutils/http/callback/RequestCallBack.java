// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the outcome of a request.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Lacks the onLoading and onCancelled hooks of xUtils 2.
 */
public abstract class RequestCallBack<T> {

    /** Called on the caller's thread when the request is sent. */
    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
