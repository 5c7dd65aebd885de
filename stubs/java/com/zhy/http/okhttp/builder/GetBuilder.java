// Stand-in for okhttputils (com.zhy.http.okhttp), not served by any registry: hands the calls on to OkHttp 3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

/** GET request: the parameters go into the query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(RequestCall.METHOD_GET, url, tag, headers, params, id);
    }
}
