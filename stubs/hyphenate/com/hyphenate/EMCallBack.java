// Stands in for the Hyphenate IM SDK's EMCallBack: the result of an asynchronous SDK call, delivered on the SDK's thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
