package c.i.a

/** A function with no arguments, as [c.d_2.a] takes it. */
typealias a_2<T> = () -> T
