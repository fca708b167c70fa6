package c.h

open class t {

    companion object {

        /**
         * Returns the initial capacity of a hash map or set that holds [expectedSize] entries
         * without growing at the default load factor of 0.75.
         */
        @JvmStatic
        fun a(expectedSize: Int): Int {
            if (expectedSize < 3) return expectedSize + 1
            if (expectedSize < (1 shl 30)) return (expectedSize / 0.75F + 1.0F).toInt()
            return Int.MAX_VALUE
        }
    }
}
