// Stand-in for the Smaato SDK's entry point: keeps the publisher id, settings and age it is given.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {

    static String publisherId;
    static Config config;
    static Integer age;

    private SmaatoSdk() {
    }

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
    }

    public static void setAge(Integer age) {
        SmaatoSdk.age = age;
    }

    public static String getVersion() {
        return "21.5.3";
    }
}
