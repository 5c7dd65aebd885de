/*
 * Callback for file requests: the finished File, an error with its Call, or progress.
 */
package com.gartatra.pad.utils.http;

import java.io.File;

import okhttp3.Call;

public interface MyFileCallBack {
    /**
     * 请求成功后的返回
     */
    void onResponse(File file, int id);

    void onError(Call call, Exception e, int id);

    void inProgress(float progress, long total, int id);

}
