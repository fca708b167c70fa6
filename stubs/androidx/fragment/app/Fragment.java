// Stand-in for AndroidX's Fragment: the type that the code names.
package androidx.fragment.app;

public class Fragment {
}
