/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value to it. Two
 * wrappers of one function compare equal and hash alike.
 */
package bookingcar.bookingcar

import androidx.lifecycle.Observer

internal class MainActivitySamObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        return function(value)
    }

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is MainActivitySamObserver<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
