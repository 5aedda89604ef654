// Stand-in for the maker's unpublished network library com.blq.networksdk: only the members this app calls.
package com.blq.networksdk;

/**
 * Implemented by the app's classes that build their request URLs from a service address.
 * NetworkManager.serviceToggle calls every registered implementation.
 */
public interface ServiceToggleable {

    void toggleServiceAddress(String host, int port, String urlSuffix, boolean isFormal);
}
