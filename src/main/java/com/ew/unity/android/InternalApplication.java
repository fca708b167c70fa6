/*
 * Static holder: init stores the application, and getApp returns it.
 */
package com.ew.unity.android;

import android.app.Application;

/**
 * Holds the Application that UnityAgentLoader.onCreate registers.
 */
final class InternalApplication {
    private static volatile Application app;

    static void init(Application application) {
        app = application;
    }

    /**
     * Returns null until init has run.
     */
    static Application getApp() {
        return app;
    }
}
