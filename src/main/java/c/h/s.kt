/*
 * Declares s as an open class with no members and no explicit supertype.
 */
package c.h

open class s
