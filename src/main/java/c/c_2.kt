package c

/** The lazy value that [d_2.a] returns. */
typealias c_2<T> = Lazy<T>
