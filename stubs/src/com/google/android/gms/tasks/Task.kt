// Stand-in for Google Play services' Task (com.google.android.gms.tasks), the handle ML Kit gives on its work
// (Play services are not served). Here the work runs when the task is made (or, inBackground, on a worker
// thread); the listeners are called afterwards on the main thread, as Play services calls them.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> internal constructor(inBackground: Boolean = false, work: () -> T) {
    private var result: T? = null
    private var exception: Exception? = null
    private val main = Handler(Looper.getMainLooper())
    // Listeners added while background work still runs; null once it is done.
    private var waiting: ArrayList<Runnable>? = null

    init {
        if (inBackground) {
            waiting = ArrayList()
            Thread { perform(work); main.post { waiting!!.forEach { main.post(it) }; waiting = null } }.start()
        } else {
            perform(work)
        }
    }

    private fun perform(work: () -> T) {
        try {
            result = work()
        } catch (e: Exception) {
            exception = e
        }
    }

    private fun whenDone(listener: Runnable) {
        if (waiting != null) waiting!!.add(listener) else main.post(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        whenDone { if (exception == null) listener.onSuccess(result as T) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        whenDone { exception?.let { listener.onFailure(it) } }
        return this
    }
}
