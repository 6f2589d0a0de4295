/*
 * Sends settings-related HTTP calls to the server: a GET, and a POST carrying a mobile number and
 * code, plus three PUTs for a password, a user-info JSON string and a remark about another user.
 * Every method builds its request from RestClient.getBaseUrl() plus the given path and adds the
 * same five Custom-* headers. It then runs the request on a fresh DefaultHttpClient and returns
 * the response body on status 200, or an empty string otherwise. The request, response and result
 * fields are overwritten by each call, so after a call they hold only that call's values.
 */
package com.tordeza.timeschool.net.http.usually;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.net.http.RestClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SettingUsually {
    /**
     * One request field per HTTP method; each method assigns a new object on every call, so no
     * headers or body carry over from an earlier request.
     */
    HttpPost httpRequest=null;
    HttpGet httpGetRequest=null;
    HttpDelete httpDeleteRequest=null;
    HttpPut httpPutRequest=null;
    /**
     * Emptied before each request and filled only on status 200, so after any other status a
     * method returns "".
     */
    String strResult="";
    /**
     * Response of the latest executed request; it is replaced on each call and stays set even when
     * the status is not 200.
     */
    HttpResponse httpResponse;

    //获取手机验证码
    public String setUserMobileNumber(String url,String token, String uid,String time,
                                      String signature)
            throws ClientProtocolException, IOException {
        // The GET carries no body. The path is joined to the base URL by plain string
        // concatenation, with no separator added.
        httpGetRequest=new HttpGet(RestClient.getBaseUrl()+url);
        // token, uid, time and signature are sent unchanged as headers; none is checked or
        // computed here.
        httpGetRequest.setHeader("Custom-Token",token);
        httpGetRequest.setHeader("Custom-Uid",uid);
        httpGetRequest.setHeader("Custom-Time",time);
        httpGetRequest.setHeader("Custom-Signature",signature);
        httpGetRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
        // A new client is made for each call, so the shutdown in finally closes only this call's
        // connections.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            strResult = "";
            httpResponse = client.execute(httpGetRequest);
            // An IOException from execute or from reading the body propagates.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                // The body is read inside try, while its stream is still open and before finally
                // shuts the connection manager down. Without a charset in the response
                // Content-Type, EntityUtils decodes the body as ISO-8859-1.
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } finally {
            // Runs even when execute or the body read throws, so connections are released on
            // failure too.
            client.getConnectionManager().shutdown();
        }
        return strResult;
    }

    //提交手机号和验证码
    public String setUserMobileNumbers(String url,String token, String uid,String time,
                                       String signature,String mobile, String code)
            throws ClientProtocolException, IOException {
        // The mobile number and code go in a form body instead of the URL.
        httpRequest=new HttpPost(RestClient.getBaseUrl()+url);
        httpRequest.setHeader("Custom-Token",token);
        httpRequest.setHeader("Custom-Uid",uid);
        httpRequest.setHeader("Custom-Time",time);
        httpRequest.setHeader("Custom-Signature",signature);
        httpRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
        List<NameValuePair> p=new ArrayList<NameValuePair>();
        // Empty strings are left out of the form; e.g. mobile "123" with code "" gives the body
        // mobile=123, and if both are empty the body is empty.
        if (!"".equals(mobile)) {
            p.add(new BasicNameValuePair("mobile", mobile));
        }
        if (!"".equals(code)) {
            p.add(new BasicNameValuePair("code", code));
        }
        // UrlEncodedFormEntity percent-encodes names and values as UTF-8 and sets the
        // form-urlencoded content type.
        httpRequest.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            strResult = "";
            httpResponse = client.execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return strResult;
    }

    //修改当前用户安全密码
    public String setUserPassWord(String url,String token, String uid,String time,
                                  String signature,String password,
                                  String deviceSerialNo)
            throws ClientProtocolException, IOException {
        // PUT with password and deviceSerialNo as form fields; either one is omitted when it is an
        // empty string.
        httpPutRequest=new HttpPut(RestClient.getBaseUrl()+url);
        httpPutRequest.setHeader("Custom-Token",token);
        httpPutRequest.setHeader("Custom-Uid",uid);
        httpPutRequest.setHeader("Custom-Time",time);
        httpPutRequest.setHeader("Custom-Signature",signature);
        httpPutRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
        List<NameValuePair> p=new ArrayList<NameValuePair>();
        if (!"".equals(password)) {
            p.add(new BasicNameValuePair("password", password));
        }
        if (!"".equals(deviceSerialNo)) {
            p.add(new BasicNameValuePair("deviceSerialNo", deviceSerialNo));
        }
        httpPutRequest.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            strResult = "";
            httpResponse = client.execute(httpPutRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return strResult;
    }

    //修改当前用户信息
    public String setUserInfo(String url,String token, String uid,String time,
                              String signature,String modifyjson)
            throws ClientProtocolException, IOException {
        // modifyjson is sent as one form field, so the whole JSON text is URL-encoded; e.g.
        // {"gender":1} goes out as modifyjson=%7B%22gender%22%3A1%7D.
        httpPutRequest=new HttpPut(RestClient.getBaseUrl()+url);
        httpPutRequest.setHeader("Custom-Token",token);
        httpPutRequest.setHeader("Custom-Uid",uid);
        httpPutRequest.setHeader("Custom-Time",time);
        httpPutRequest.setHeader("Custom-Signature",signature);
        httpPutRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
        List<NameValuePair> p=new ArrayList<NameValuePair>();
        // An empty modifyjson leaves the form empty, but the PUT is still sent.
        if (!"".equals(modifyjson)) {
            p.add(new BasicNameValuePair("modifyjson", modifyjson));
        }
        httpPutRequest.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            strResult = "";
            httpResponse = client.execute(httpPutRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        return strResult;
    }

    //设置关于某用户的备注信息
    public String setUserRemark(String url,String token, String uid,String time,
                                String signature,String targetUid,
                                String remarkName)
            throws ClientProtocolException, IOException {
        // targetUid and remarkName go in the form body, each only if non-empty, while uid is
        // always sent in the Custom-Uid header.
        httpPutRequest=new HttpPut(RestClient.getBaseUrl()+url);
        httpPutRequest.setHeader("Custom-Token",token);
        httpPutRequest.setHeader("Custom-Uid",uid);
        httpPutRequest.setHeader("Custom-Time",time);
        httpPutRequest.setHeader("Custom-Signature",signature);
        httpPutRequest.setHeader("Custom-Terminal", MainApplication.TERMINAL);
        List<NameValuePair> p=new ArrayList<NameValuePair>();
        if (!"".equals(targetUid)) {
            p.add(new BasicNameValuePair("targetUid", targetUid));
        }
        if (!"".equals(remarkName)) {
            p.add(new BasicNameValuePair("remarkName", remarkName));
        }
        httpPutRequest.setEntity(new UrlEncodedFormEntity(p, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            strResult = "";
            httpResponse = client.execute(httpPutRequest);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                strResult = EntityUtils.toString(httpResponse.getEntity());
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
        // As in the other methods, a non-200 status and an empty 200 body both return "", so the
        // return value alone does not tell them apart.
        return strResult;
    }

}
