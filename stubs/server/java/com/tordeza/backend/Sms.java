// Backend replacement (stubs/server): a stand-in for the app's backend, written from the app's
// code. Stand-in for the SMS sign-in service: each request issues a fresh random code for
// (purpose, mobile), 4 digits for "register" (the register screens take exactly 4) and 6 for the
// others (the SMS login screen takes 6), prints it on the console instead of texting it, and only
// that code is accepted (for 30 minutes). Purposes: "register" (/func/vcode/register/{tel}),
// "login" (/func/vcode/login/{mobile}), "changeMobile" (/func/vcode/changeMobile/{mobile}).
package com.tordeza.backend;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class Sms {

    public static final String REGISTER = "register";
    public static final String LOGIN = "login";
    public static final String CHANGE_MOBILE = "changeMobile";

    private static final long LIFETIME_MS = 30L * 60 * 1000;

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> issued = new HashMap<String, Long>();

    Sms(BackendServer server) {
        this.server = server;
    }

    /**
     * A new code for the number, replacing any earlier one, "sent" to the console.
     */
    public synchronized String issue(String purpose, String mobile) {
        String code = REGISTER.equals(purpose) ? String.format("%04d", random.nextInt(10000))
                : String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, code);
        issued.put(purpose + ":" + mobile, Store.now());
        server.log("[sms] " + purpose + " code for " + mobile + ": " + code);
        return code;
    }

    /**
     * Whether code is the live code of the number (it stays valid).
     */
    public synchronized boolean check(String purpose, String mobile, String code) {
        String key = purpose + ":" + mobile;
        String live = codes.get(key);
        if (live == null || code == null) {
            return false;
        }
        if (Store.now() - issued.get(key) > LIFETIME_MS) {
            codes.remove(key);
            issued.remove(key);
            return false;
        }
        return live.equals(code.trim());
    }

    /**
     * check, then the code is used up.
     */
    public synchronized boolean consume(String purpose, String mobile, String code) {
        if (!check(purpose, mobile, code)) {
            return false;
        }
        codes.remove(purpose + ":" + mobile);
        issued.remove(purpose + ":" + mobile);
        return true;
    }

    /**
     * The live code of a number, or null (for tests, which cannot read the console).
     */
    public synchronized String lastCode(String purpose, String mobile) {
        return codes.get(purpose + ":" + mobile);
    }

    synchronized void clear() {
        codes.clear();
        issued.clear();
    }
}
