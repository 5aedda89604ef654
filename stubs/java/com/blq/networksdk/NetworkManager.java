// Stand-in for the maker's unpublished network library com.blq.networksdk: only the members this app calls.
package com.blq.networksdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up of the network layer and switching of the service address.
 */
public final class NetworkManager {

    private static final List<Class<?>> TOGGLEABLES = new ArrayList<>();

    private NetworkManager() {
    }

    /** Creates the shared HTTP client. */
    public static void initNetwork(Application app) {
        NetProxy.client();
    }

    /**
     * Registers classes implementing ServiceToggleable (each with a public no-arg constructor);
     * serviceToggle calls a new instance of each. A class registered twice is kept once.
     */
    public static synchronized void registerServiceToggleable(Class<?>... classes) {
        for (Class<?> cls : classes) {
            if (!ServiceToggleable.class.isAssignableFrom(cls)) {
                throw new IllegalArgumentException(cls.getName() + " does not implement ServiceToggleable");
            }
            if (!TOGGLEABLES.contains(cls)) {
                TOGGLEABLES.add(cls);
            }
        }
    }

    /**
     * Switches to the given service address: calls toggleServiceAddress on a new instance of every
     * registered class, in the order of registration.
     */
    public static synchronized void serviceToggle(String host, int port, String urlSuffix, boolean isFormal) {
        for (Class<?> cls : TOGGLEABLES) {
            ServiceToggleable toggleable;
            try {
                toggleable = (ServiceToggleable) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            toggleable.toggleServiceAddress(host, port, urlSuffix, isFormal);
        }
    }
}
