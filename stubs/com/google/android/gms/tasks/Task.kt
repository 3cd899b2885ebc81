// Stand-in for Google Play services' Task (needs Google Play services on the device): an
// operation that has already finished with its result.
package com.google.android.gms.tasks

class Task<T>(val result: T) {

    val exception: Exception? = null

    val isSuccessful: Boolean get() = exception == null

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
