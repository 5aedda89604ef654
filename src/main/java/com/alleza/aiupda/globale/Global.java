/*
 * Fixed server host and port constants, plus a second host and port pair for a test server.
 */
package com.alleza.aiupda.globale;

public class Global {
    public static final String HOST = "api.trace.vendor.example";

    public static final String SERVER = "";
    public static final int PORT = 80;

    public static final String TEST_HOST = "api-test.trace.vendor.example";
    public static final int TEST_PORT = 80;


}
