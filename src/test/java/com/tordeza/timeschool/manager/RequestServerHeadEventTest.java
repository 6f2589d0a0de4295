/*
 * Checks the request signature by setting uid, token and secret on the signed-in user, then
 * building a request event for a path and method and refreshing its signature. The result is
 * compared with an MD5 digest computed here over the same six fields. A second request on the same
 * path but with another method must sign differently.
 */
package com.tordeza.timeschool.manager;

import com.tordeza.timeschool.AppTestSupport;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.enums.HttpMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The signed headers that the backend checks: token and uid of the signed-in user, the time, and
 * the MD5 over method, path, time, token, uid and the user's secret.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestServerHeadEventTest {

    @After
    public void tearDown() throws Exception {
        // Resets the event bus after each test so subscribers from one test don't reach the next.
        AppTestSupport.resetEventBus();
    }

    @Test
    public void signatureCoversMethodPathTimeTokenUidAndSecret() throws Exception {
        MainApplication.getUser_2().setUid(7);
        MainApplication.getUser_2().setToken("token");
        MainApplication.getUser_2().setSecret("secret");
        RequestServerHeadEvent event = request("/user/info", HttpMethod.GET.getMethod());
        // The assertions below read the token, uid, time and signature this call leaves on the
        // event.
        event.refreshSignature();

        assertEquals("token", event.getToken());
        assertEquals(7, event.getUid());
        String signed = "GET\n/user/info\n" + event.getTime() + "\ntoken\n7\nsecret";
        // %032x left-pads the positive BigInteger with zeros, so a digest with leading zero bytes
        // still gives 32 hex digits to compare.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
        assertEquals(md5, event.getSignature());

        // With another method on the same path, the method is part of what is signed, so the
        // signature must change.
        RequestServerHeadEvent other = request("/user/info", HttpMethod.POST.getMethod());
        other.refreshSignature();
        assertNotEquals(event.getSignature(), other.getSignature());
    }

    private static RequestServerHeadEvent request(String url, String method) {
        // The two parameter builders return null, because only the headers are used here.
        return new RequestServerHeadEvent(url, method) {
            @Override
            public String toPostUrlParams() {
                return null;
            }

            @Override
            public String toPathUrlParams() {
                return null;
            }
        };
    }
}
