/*
 * Holds a single field, a, set to zero when the object initializes.
 */
package c

object b_2 {
    @JvmField
    val a: Int = 0
}
