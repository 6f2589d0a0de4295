package com.tordeza.timeschool.net.http;

import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

/**
 * Plain OkHttp calls for requests whose parameters repeat a name, which a Retrofit map would
 * collapse. The url is relative to RestClient.getBaseUrl(), without its leading "/". Each call
 * blocks and returns the reply body as text, whatever the status.
 */
public class TordezaHttpClient {

    private OkHttpClient client = new OkHttpClient();

    public String okHttpPost(String url, List<TordezaNameValuePair> heads, List<TordezaNameValuePair> params) throws IOException {
        return execute(request(url, null, heads).post(form(params)));
    }

    public String okHttpPut(String url, List<TordezaNameValuePair> heads, List<TordezaNameValuePair> params) throws IOException {
        return execute(request(url, null, heads).put(form(params)));
    }

    /**
     * query is already encoded, e.g. "ids=1&ids=2".
     */
    public String okHttpGet(String url, List<TordezaNameValuePair> heads, String query) throws IOException {
        return execute(request(url, query, heads).get());
    }

    public String okHttpDelete(String url, List<TordezaNameValuePair> heads, String query) throws IOException {
        return execute(request(url, query, heads).delete());
    }

    private Request.Builder request(String url, String query, List<TordezaNameValuePair> heads) {
        String fullUrl = RestClient.getBaseUrl() + "/" + url;
        if (query != null && query.length() > 0) {
            fullUrl = fullUrl + "?" + query;
        }
        Request.Builder builder = new Request.Builder().url(fullUrl);
        for (TordezaNameValuePair head : heads) {
            builder.addHeader(head.getName(), head.getValue());
        }
        return builder;
    }

    /**
     * A form body that keeps every pair, repeated names included, in the list's order.
     */
    private RequestBody form(List<TordezaNameValuePair> params) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (TordezaNameValuePair param : params) {
            form.add(param.getName(), param.getValue());
        }
        return form.build();
    }

    private String execute(Request.Builder builder) throws IOException {
        Response response = client.newCall(builder.build()).execute();
        return response.body().string();
    }
}
