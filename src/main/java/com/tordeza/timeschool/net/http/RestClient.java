/*
 * Picks the server base URL from the shared static MainApplication.status and builds Retrofit
 * RestAdapter instances from it. getBaseUrl and getLogLevel both read that status at call time, so
 * each adapter reflects the status current when getAdapter ran, and adapters built earlier keep
 * their endpoint.
 */
package com.tordeza.timeschool.net.http;

import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.utils.LogUtil;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;

public class RestClient {

    private static String HTTP = "http://";

    private static String TEST_DOMAIN = "192.168.2.220";
    private static String DOMAIN = "api.example";

    private static String TEST_BASE_URL = HTTP + TEST_DOMAIN;

    /**
     * Read once when the class initializes, so setting the timeschool.server system property later
     * has no effect; without the property the built-in host is used.
     */
    private static String BASE_URL = System.getProperty("timeschool.server", HTTP + DOMAIN);
    
    public static String getBaseUrl() {

        String base;
        // Only OFFICIAL selects BASE_URL; TEST, any other status and a null status all resolve to
        // the test URL.
        if (MainApplication.status == MainApplication.Status.OFFICIAL) {
            base = BASE_URL;
        } else if (MainApplication.status == MainApplication.Status.TEST) {
            base = TEST_BASE_URL;
        } else {
            base = TEST_BASE_URL;
        }
        return base;
    }

    /**
     * Every call builds a new adapter with its own OkClient and the project's JsonConvert
     * converter, and routes log lines to LogUtil.i.
     */
    public static RestAdapter getAdapter() {
        RestAdapter.Builder builder = new RestAdapter.Builder();

        return builder.setEndpoint(getBaseUrl())
                .setClient(new OkClient())
                .setConverter(new JsonConvert())
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        LogUtil.i(message);
                    }
                })
                .setLogLevel(getLogLevel())
                .setErrorHandler(new CloudErrorHandler())
                .build();
    }

    /**
     * OFFICIAL logs only method, URL, status and timing (BASIC); any other status logs headers and
     * bodies too (FULL).
     */
    private static RestAdapter.LogLevel getLogLevel() {
        if (MainApplication.status == MainApplication.Status.OFFICIAL) {
            return RestAdapter.LogLevel.BASIC;
        }
        return RestAdapter.LogLevel.FULL;
    }

    private static class CloudErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError cause) {
            // Passes the RetrofitError through unchanged, so callers get the original error with
            // its response attached.
            return cause;
        }
    }
}
