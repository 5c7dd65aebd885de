/*
 * Receives a string request's response body or its error, each with an id.
 */
package com.gartatra.pad.utils.http;

import okhttp3.Call;

public interface MyStringCallback {
	/**
	 * 请求成功后的返回
	 */
	public void onResponse(String response, int id);

	public void onError(Call call, Exception e, int id);
}
