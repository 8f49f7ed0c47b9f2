/*
 * Stand-in for the backend SDK's config (not available here). The SDK's obfuscated names stay:
 * a() sets the config up and the field a holds it.
 */
package com.dianxinos.backend;

public final class DXBackendConfig {
    public static DXBackendConfig a;

    private DXBackendConfig() {
    }

    public static synchronized void a() {
        if (a == null) {
            a = new DXBackendConfig();
        }
    }
}
