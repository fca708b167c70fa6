/*
 * Declares k as an open subclass of j with no added members.
 */
package c.h

open class k : j()
