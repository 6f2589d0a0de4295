/*
 * Base for request events that call the server directly and turn its JSON reply into a response
 * event. Subclasses supply the parameter pairs, method, URL, Gson type, API proxy and response
 * object; the pairs are built once and kept sorted by name. sendHttp refreshes the signature
 * unless isNoToken is true. It then calls the getAPI proxy with a name-to-value map, or
 * TordezaHttpClient when two pairs share a name and the map would drop one. onResponseEvent runs
 * sendHttp and copies the code and data into the response.
 */
package com.tordeza.timeschool.manager;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.entity.bean.TordezaNameValuePair;
import com.tordeza.timeschool.entity.http.DataResponseEntity;
import com.tordeza.timeschool.enums.TordezaCode;
import com.tordeza.timeschool.enums.HttpMethod;
import com.tordeza.timeschool.net.http.TordezaHttpClient;
import com.tordeza.timeschool.net.http.api.BaseHttpAPI;
import com.tordeza.timeschool.utils.GsonUtil;
import com.tordeza.timeschool.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 直接请求Http
 */
public abstract class RequestHttpEvent<API extends BaseHttpAPI, Data, Response extends ResponseHttpEvent> extends RequestServerHeadByQueryMapEvent {


    /**
     * The TreeMap keeps keys ordered by name, and pairs that share a name collapse to one entry.
     * The sorted list keeps equal names in their added order, so the last one added wins. Example:
     * [b=2, a=1, a=3] gives {a=3, b=2}.
     */
    @Override
    public Map<String, String> getQueryMap() {
        Map<String, String> map = new TreeMap<String, String>();
        for (TordezaNameValuePair pir : getTordezaNameValuePair()) {
            map.put(pir.getName(), pir.getValue());
        }
        return map;
    }

    /**
     * Header form of the token, uid, time, signature and terminal values that the other path
     * passes as separate arguments. With isNoToken true only the terminal header is sent.
     */
    public List<TordezaNameValuePair> getHeads() {
        List<TordezaNameValuePair> list = new ArrayList<>();
        if (!isNoToken()) {
            list.add(new TordezaNameValuePair("Custom-Token", "" + getToken()));
            list.add(new TordezaNameValuePair("Custom-Uid", "" + getUId()));
            list.add(new TordezaNameValuePair("Custom-Time", "" + getTime()));
            list.add(new TordezaNameValuePair("Custom-Signature", getSignature()));
        }
        list.add(new TordezaNameValuePair("Custom-Terminal", MainApplication.TERMINAL));
        return list;
    }

    /**
     * Joins the sorted pairs as name=value with '&' and cuts off the trailing '&'. Only each value
     * goes through toEncodingFromChinaParams. Example: [a=1, b=2] gives "a=1&b=2"; an empty list
     * gives "".
     */
    @Override
    public String queryMap2PostParams() {
        String strParams = "";
        if (getTordezaNameValuePair() != null) {
            StringBuffer postParams = new StringBuffer();
            for (TordezaNameValuePair valuePair : getTordezaNameValuePair()) {
                postParams.append(valuePair.getName());
                postParams.append("=");
                postParams.append(toEncodingFromChinaParams(valuePair.getValue()));
                postParams.append("&");
            }
            if (postParams.length() > 0) {
                strParams = postParams.substring(0, postParams.length() - 1);
            }
        }
        return strParams;
    }

    /**
     * 判断Key不一致情况下启用其他方式
     */
    public boolean isRepeatKey() {
        Map<String, String> map = getQueryMap();
        // The map is smaller than the list only when two pairs share a name, e.g. [id=1, id=2]
        // gives a map of size 1 against a list of size 2, so true.
        return map != null && getTordezaNameValuePair() != null && map.size() < getTordezaNameValuePair().size();
    }

    /**
     * Cache for getTordezaNameValuePair; once filled it is never rebuilt, so parameters changed
     * after the first call are not seen.
     */
    List<TordezaNameValuePair> list;

    public List<TordezaNameValuePair> getTordezaNameValuePair() {
        if (list == null) {
            list = getBasicNameValuePair(new ArrayList<TordezaNameValuePair>());
            Collections.sort(list, new Comparator<TordezaNameValuePair>() {
                @Override
                public int compare(TordezaNameValuePair lhs, TordezaNameValuePair rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }
        return list;
    }

    /**
     * Subclasses add their request parameters to the given empty list and return the list to use.
     */
    public abstract List<TordezaNameValuePair> getBasicNameValuePair(List<TordezaNameValuePair> basicNameValuePairs);

    /**
     * 请求方式
     */
    @Override
    public abstract String getMethod();

    /**
     * @return apit 数据类型
     */
    public abstract TypeToken<DataResponseEntity<Data>> getTypeReference();


    /**
     * Returns an entity carrying NETWORK_ERROR when the call throws, or the parsed reply when one
     * arrives. If getMethod matches none of the four methods, no call is made and the fresh entity
     * comes back unchanged.
     */
    public DataResponseEntity<Data> sendHttp() {
        DataResponseEntity<Data> dataResponseEntity = new DataResponseEntity<Data>();
        String resultString = null;
        try {
            if (!isNoToken()) {
                refreshSignature();
            }
            // Duplicate keys go through TordezaHttpClient, which is given the full pair list or the
            // full query string rather than the collapsed map.
            if (isRepeatKey()) {
                try {
                    TordezaHttpClient httpClient = new TordezaHttpClient();
                    if (HttpMethod.POST.getMethod().equals(getMethod())) {
                        resultString = httpClient.okHttpPost(getRetrofitUrl(), getHeads(), getTordezaNameValuePair());
                    } else if (HttpMethod.PUT.getMethod().equals(getMethod())) {
                        resultString = httpClient.okHttpPut(getRetrofitUrl(), getHeads(), getTordezaNameValuePair());
                    } else if (HttpMethod.GET.getMethod().equals(getMethod())) {
                        resultString = httpClient.okHttpGet(getRetrofitUrl(), getHeads(), queryMap2PostParams());
                    } else if (HttpMethod.DELETE.getMethod().equals(getMethod())) {
                        resultString = httpClient.okHttpDelete(getRetrofitUrl(), getHeads(), queryMap2PostParams());
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; other exceptions reach the outer catch,
                    // which sets the same NETWORK_ERROR code.
                    e.printStackTrace();
                    dataResponseEntity.setCode(TordezaCode.NETWORK_ERROR.code());
                }
            } else {
                if (HttpMethod.POST.getMethod().equals(getMethod())) {
                    resultString = getAPI().httpPost(getRetrofitUrl(), getToken(), "" + getUId(), "" + getTime(), getSignature(), MainApplication.TERMINAL, getQueryMap());
                } else if (HttpMethod.PUT.getMethod().equals(getMethod())) {
                    resultString = getAPI().httpPUT(getRetrofitUrl(), getToken(), "" + getUId(), "" + getTime(), getSignature(), MainApplication.TERMINAL, getQueryMap());
                } else if (HttpMethod.GET.getMethod().equals(getMethod())) {
                    resultString = getAPI().httpGet(getRetrofitUrl(), getToken(), "" + getUId(), "" + getTime(), getSignature(), MainApplication.TERMINAL, getQueryMap());
                } else if (HttpMethod.DELETE.getMethod().equals(getMethod())) {
                    resultString = getAPI().httpDelete(getRetrofitUrl(), getToken(), "" + getUId(), "" + getTime(), getSignature(), MainApplication.TERMINAL, getQueryMap());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dataResponseEntity.setCode(TordezaCode.NETWORK_ERROR.code());
        }
        LogUtil.d("Http server result :" + resultString);
        // resultString stays null after any failure, so the NETWORK_ERROR entity is returned as
        // is.
        if (resultString != null) {
            try {
                // If Gson throws, this assignment never happens, so SERVER_ERROR is set on the
                // entity created at the start.
                dataResponseEntity = GsonUtil.getGson().fromJson(resultString, getTypeReference().getType());
            } catch (Exception e) {
                e.printStackTrace();
                dataResponseEntity.setCode(TordezaCode.SERVER_ERROR.code());
            }
        }
        return dataResponseEntity;
    }

    /**
     * 选在值返回路径
     */
    @Override
    public abstract String getUrl();

    public abstract Response getResponseEvent();


    /**
     * Subclasses return true to skip the signature refresh and the four token headers.
     */
    public boolean isNoToken() {
        return false;
    }

    /**
     * Success is set only when the code equals SUCCESS; any exception leaves success false and
     * stores the exception with setE.
     */
    public Response onResponseEvent() {
        Response response = getResponseEvent();
        try {
            DataResponseEntity<Data> dataDataResponseEntity = sendHttp();
            response.setCode(dataDataResponseEntity.getCode());
            response.setData(dataDataResponseEntity.getData());
            if (dataDataResponseEntity.getCode() == TordezaCode.SUCCESS.code()) {
                response.setSuccess(true);
            } else {
                response.setSuccess(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setSuccess(false);
            response.setE(e);
        }
        return response;
    }

    public Response onResponseEvent(BaseHttpAPI baseAPI) {
        setBaseAPI(baseAPI);
        return onResponseEvent();
    }

    /**
     * Set only through setBaseAPI or onResponseEvent(BaseHttpAPI); null until then.
     */
    BaseHttpAPI baseAPI;

    public void setBaseAPI(BaseHttpAPI baseAPI) {
        this.baseAPI = baseAPI;
    }

    public BaseHttpAPI getBaseAPI() {
        return baseAPI;
    }

    public abstract API getAPI();
}
