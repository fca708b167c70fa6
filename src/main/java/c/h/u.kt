package c.h

open class u : t() {

    companion object {

        /**
         * Creates a new [LinkedHashMap] populated with the specified [pairs].
         */
        @JvmStatic
        fun <K, V> b(vararg pairs: Pair<K, V>): Map<K, V> {
            // Keys keep first-insertion order. A repeated key keeps its first position but takes
            // the last value.
            val map = LinkedHashMap<K, V>(t.a(pairs.size))
            for (pair in pairs) {
                map.put(pair.component1(), pair.component2())
            }
            return map
        }

        /**
         * Populates and returns the [destination] mutable map with key-value pairs from [pairs],
         * where the component1 is used as a key and component2 is used as a value.
         */
        @JvmStatic
        fun <K, V, M : MutableMap<in K, in V>> c(pairs: Iterable<Pair<K, V>>, destination: M): M {
            // Later pairs overwrite earlier values for equal keys. The given destination is filled
            // in place and returned.
            for (pair in pairs) {
                destination.put(pair.component1(), pair.component2())
            }
            return destination
        }
    }
}
