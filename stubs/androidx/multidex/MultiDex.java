// Stand-in for AndroidX MultiDex: this host loads every class from one class path, so there are
// no secondary dex files to install.
package androidx.multidex;

import android.content.Context;
import android.util.Log;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
        Log.d("MultiDex", "install: single class path, nothing to load for " + context.getPackageName());
    }
}
