// Stand-in for AndroidX's Fragment: the framework's fragment, with the AndroidX members the code calls.
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    public final Bundle requireArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }
}
