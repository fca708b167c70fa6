// Stand-in for AndroidX appcompat's AppCompatDelegate: the vector-drawable switch. The framework
// (API 21+) inflates vector drawables from resources itself, so there is nothing to turn on.
package androidx.appcompat.app;

import android.util.Log;

public abstract class AppCompatDelegate {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        Log.d("AppCompatDelegate", "compat vectors " + enabled + ": the framework inflates vectors itself");
    }
}
