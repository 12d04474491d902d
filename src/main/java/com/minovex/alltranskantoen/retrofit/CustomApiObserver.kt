package com.minovex.alltranskantoen.retrofit

import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException

/**
 * Sorts a failed request by HTTP status: 400 is a bad request, 502 a bad gateway, anything else
 * (other statuses, no connection, an unreadable answer) a common error.
 */
abstract class CustomApiObserver : DisposableObserver<String>() {

    abstract fun onCommonError(e: String)

    abstract fun onBadRequest(e: String)

    abstract fun onBadGateway(e: String)

    override fun onNext(response: String) {}

    override fun onError(e: Throwable) {
        val message = e.message ?: e.toString()
        if (e is HttpException && e.code() == 400) {
            onBadRequest(message)
        } else if (e is HttpException && e.code() == 502) {
            onBadGateway(message)
        } else {
            onCommonError(message)
        }
    }

    override fun onComplete() {}
}
