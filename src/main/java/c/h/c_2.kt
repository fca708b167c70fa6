package c.h

/**
 * Has no members of its own. It stays open for subclasses.
 */
open class c_2
