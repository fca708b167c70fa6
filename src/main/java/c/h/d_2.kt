package c.h

open class d_2 : c_2() {

    companion object {

        /**
         * Returns `true` if [element] is found in the array.
         */
        @JvmStatic
        fun <T> a(array: Array<out T>, element: T): Boolean {
            // -1 means not found, and the search stops at the first match. Null is matched by ==,
            // and other elements by the element's equals.
            var index = -1
            if (element == null) {
                for (i in array.indices) {
                    if (array[i] == null) {
                        index = i
                        break
                    }
                }
            } else {
                for (i in array.indices) {
                    if (element == array[i]) {
                        index = i
                        break
                    }
                }
            }
            return index >= 0
        }

        /**
         * Appends the string from all the elements separated using
         * [separator] and using the given [prefix] and [postfix].
         *
         * With a non-negative [limit] only the first [limit] elements are appended,
         * followed by the [truncated] string. [transform] is accepted but not applied.
         */
        @JvmStatic
        fun b(
            array: Array<out Any?>,
            separator: CharSequence = ", ",
            prefix: CharSequence = "",
            postfix: CharSequence = "",
            limit: Int = -1,
            truncated: CharSequence = "...",
            transform: ((Any?) -> CharSequence)? = null
        ): String {

            val buffer = StringBuilder()
            buffer.append(prefix)
            var count = 0
            for (element in array) {
                // The separator is appended before the limit check, so it also precedes truncated.
                // For example, [a, b, c] with limit 2 gives "a, b, ...".
                if (++count > 1) buffer.append(separator)
                // When the array has exactly limit elements, count never exceeds limit, so nothing
                // is truncated.
                if (limit >= 0 && count > limit) break
                when (element) {
                    // A null element goes through the CharSequence overload and is written as
                    // "null".
                    null, is CharSequence -> buffer.append(element as CharSequence?)
                    is Char -> buffer.append(element)
                    else -> buffer.append(element.toString())
                }
            }
            // An empty array yields just prefix + postfix. With limit 0, any non-empty array
            // yields prefix + truncated + postfix.
            if (limit >= 0 && count > limit) buffer.append(truncated)
            buffer.append(postfix)
            return buffer.toString()
        }
    }
}
