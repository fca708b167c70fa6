/*
 * Declares l as an open subclass of k with no added members.
 */
package c.h

open class l : k()
