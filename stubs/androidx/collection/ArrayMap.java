// Stand-in for AndroidX collection's ArrayMap: a plain Map (android.util.ArrayMap is final).
package androidx.collection;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
}
