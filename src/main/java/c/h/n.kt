/*
 * Declares n as an open subclass of m with no added members.
 */
package c.h

open class n : m()
