package me.solvino.common.function.algorithm.util

/**
 * A list used as a stack: push adds on top, and any element can still be removed by value.
 */
class ArrayStack<E> : ArrayList<E>() {

    fun push(element: E): E {
        add(element)
        return element
    }
}
