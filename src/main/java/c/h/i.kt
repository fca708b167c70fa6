/*
 * Declares i as an open subclass of h with no added members.
 */
package c.h

open class i : h()
