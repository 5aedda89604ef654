// Stand-in for the maker's unpublished network library com.blq.networksdk: only the members this app calls.
package com.blq.networksdk;

public final class NetSdkUtil {

    private NetSdkUtil() {
    }

    /**
     * Base URL "http://host:port", plus "/suffix" when the suffix is not empty. Never ends with a
     * slash, so callers append paths such as "/api/login".
     */
    public static String getPrefixHttp(String host, int port, String suffix) {
        StringBuilder prefix = new StringBuilder("http://").append(host).append(':').append(port);
        String path = suffix == null ? "" : suffix.trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (!path.isEmpty()) {
            prefix.append('/').append(path);
        }
        return prefix.toString();
    }
}
