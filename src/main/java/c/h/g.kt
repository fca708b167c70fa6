/*
 * Declares g as an open subclass of f_2 with no added members.
 */
package c.h

open class g : f_2()
