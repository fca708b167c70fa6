/*
 * Models a three-part version whose parts must each lie in 0..255, packed into one Int so that
 * comparison, equality and hashing all use that number. The companion's e is 1.4.21, which packs
 * to 65536 + 1024 + 21 = 66581.
 */
package c

/**
 * A MAJOR.MINOR.PATCH version consisting of components in 0..255 range.
 */
public class a_2(
    @JvmField public val b: Int,
    @JvmField public val c_4: Int,
    @JvmField public val d: Int
) : Comparable<a_2> {
    init {
        if (b !in 0..255 || c_4 !in 0..255 || d !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $b.$c_4.$d")
        }
    }

    /** All three components packed into one number for comparison. */
    @JvmField
    public val a: Int = (b shl 16) + (c_4 shl 8) + d

    /**
     * Subtraction cannot overflow, since a packed value is at most 16777215.
     */
    override fun compareTo(other: a_2): Int = (this.a - other.a)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? a_2 ?: return false
        return this.a == otherVersion.a
    }

    override fun hashCode(): Int = a

    override fun toString(): String = "$b.$c_4.$d"

    companion object {

        @JvmField
        public val e: a_2

        init {
            b_2.a
            e = a_2(1, 4, 21)
        }
    }
}
