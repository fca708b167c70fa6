@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c

/**
 * The file-level suppression lets this class construct the library-internal SynchronizedLazyImpl
 * directly.
 */
open class d_2 {

    companion object {

        /**
         * Returns a lazy value that is computed by [initializer] on first access,
         * synchronized on the returned instance.
         */
        @JvmStatic
        fun <T> a(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
    }
}
