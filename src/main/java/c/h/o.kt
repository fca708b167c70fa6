/*
 * Copies any Iterable into a new HashSet, taking the initial capacity from t.a applied to the
 * collection size, or to 12 for a non-Collection; duplicates collapse.
 */
package c.h

open class o : n() {

    companion object {

        /**
         * Returns a [HashSet] of all elements.
         */
        @JvmStatic
        fun <T> a(iterable: Iterable<T>): HashSet<T> {
            val set = HashSet<T>(t.a(if (iterable is Collection<*>) iterable.size else 12))
            for (element in iterable) {
                set.add(element)
            }
            return set
        }
    }
}
