// Stand-in for AndroidX's Fragment: the framework Fragment with the androidx members the code uses.
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** The arguments; throws when the fragment has none. */
    public final Bundle requireArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }
}
