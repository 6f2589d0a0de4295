/*
 * Plain stand-in for the Networkbench (Tingyun) monitoring SDK (com.networkbench.agent.impl),
 * which no registry serves: monitoring is a service that is not rebuilt here, and nothing goes
 * over the network. setLicenseKey(...).withLocationServiceEnabled(...).start(context) records the
 * settings and marks the agent started.
 */
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {

    private static boolean started;

    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        started = true;
    }
}
