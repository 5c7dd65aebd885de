// Stand-in for okhttputils (com.zhy.http.okhttp), not served by any registry: hands the calls on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** POST request: the parameters go into an application/x-www-form-urlencoded body. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(RequestCall.METHOD_POST_FORM, url, tag, headers, params, id);
    }
}
