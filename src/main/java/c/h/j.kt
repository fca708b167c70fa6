/*
 * Declares j as an open subclass of i with no added members.
 */
package c.h

open class j : i()
