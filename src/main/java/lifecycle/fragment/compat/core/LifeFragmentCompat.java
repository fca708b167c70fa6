package lifecycle.fragment.compat.core;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The lifecycle fragment of a context: one per context, made on first request.
 */
public class LifeFragmentCompat extends Fragment {
    private static final Map<Context, LifeFragmentCompat> FRAGMENTS = new WeakHashMap<>();

    public static synchronized LifeFragmentCompat getLifeFragment(Context context) {
        LifeFragmentCompat fragment = FRAGMENTS.get(context);
        if (fragment == null) {
            fragment = new LifeFragmentCompat();
            FRAGMENTS.put(context, fragment);
        }
        return fragment;
    }
}
