package c

/**
 * Static wrapper around the Pair constructor that applies no checks to either value.
 */
class e_2 {

    companion object {

        /**
         * Creates a [Pair] of [first] and [second].
         */
        @JvmStatic
        fun <A, B> a(first: A, second: B): Pair<A, B> = Pair(first, second)
    }
}
