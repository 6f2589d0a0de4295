package com.tordeza.timeschool.manager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A signed request whose parameters are a map, handed to the Retrofit @QueryMap or @FieldMap.
 */
public abstract class RequestServerHeadByQueryMapEvent extends RequestServerHeadEvent {

    public abstract Map<String, String> getQueryMap();

    /**
     * The map as "k=v&k=v" with each value URL-encoded, in the map's own order; "" when the map
     * is null or empty.
     */
    public String queryMap2PostParams() {
        String strParams = "";
        Map<String, String> map = getQueryMap();
        if (map != null) {
            StringBuffer postParams = new StringBuffer();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                postParams.append(entry.getKey());
                postParams.append("=");
                postParams.append(toEncodingFromChinaParams(entry.getValue()));
                postParams.append("&");
            }
            if (postParams.length() > 0) {
                strParams = postParams.substring(0, postParams.length() - 1);
            }
        }
        return strParams;
    }

    /**
     * URL-encodes a value as UTF-8, like toEnCodeingFromChinaParams but not overridden by the
     * subclasses that blank that one out.
     */
    public String toEncodingFromChinaParams(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * getUrl() without its leading "/", for the "/{url}" methods that do not encode the path,
     * e.g. "/group/member/7" gives "group/member/7".
     */
    public String getRetrofitUrl() {
        return getUrl().substring(1);
    }

    /**
     * Subclasses that name a target user override this to store it. The base keeps no user id.
     */
    public void setUserId(int userId) {
    }

    @Override
    public String toPostUrlParams() {
        return queryMap2PostParams();
    }

    @Override
    public String toPathUrlParams() {
        return null;
    }
}
