/*
 * Posts push-related records as JSON to a configurable server and bridges Retrofit's callback
 * calls into coroutines. logPushData reads the shared baseUrl, builds a fresh Retrofit client
 * through the factory and returns the Call for logUser. A caller can pass that Call to await to
 * suspend until the server answers.
 */
package com.android.common

import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

object PushesRestService {

    /**
     * The pushes server. Runs and tests point it at a server on this machine.
     */
    var baseUrl = "https://pushes.example/"

    // Suspends until the call completes, resuming with the response or the failure.
    // Cancelling the coroutine cancels the call.
    suspend fun <T> await(call: Call<T>) = suspendCancellableCoroutine<Response<T>> { cont ->
        val callback = ContinuationCallback(cont)
        call.enqueue(callback)
        cont.invokeOnCancellation { call.cancel() }
    }

    class ContinuationCallback<T>(private val continuation: CancellableContinuation<Response<T>>) :
        Callback<T> {

        override fun onFailure(call: Call<T>, t: Throwable) {
            // The isActive check means a callback arriving after cancellation or an earlier resume
            // does nothing.
            if (continuation.isActive) continuation.resumeWithException(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (continuation.isActive) continuation.resume(response)
        }
    }

    /**
     * The default factory is built on each call, so a change to baseUrl applies to every later
     * call.
     */
    suspend fun logPushData(
        factory: RestPushesManagerFactory = RestPushesManagerFactory(baseUrl),
        data: PushLogPostData
    ) = withContext(Dispatchers.IO) {
        factory.createPushesManager().logUser(data)
    }


    class RestPushesManagerFactory(private val baseUrl: String) {

        /**
         * A new Retrofit instance and OkHttpClient are built on each call, and nothing is cached
         * between them.
         */
        suspend fun createPushesManager() = withContext(Dispatchers.Main) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createOkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(RestPushesManager::class.java)
        }

    }

    suspend fun createOkHttpClient() = withContext(Dispatchers.Main) {
        OkHttpClient.Builder().build()
    }

    /**
     * Retrofit resolves these paths against baseUrl, so baseUrl must end with "/". The Void body
     * means only the status and headers of the response matter.
     */
    interface RestPushesManager {
        @POST("loguser")
        fun logUser(@Body data: PushLogPostData): Call<Void>

        @POST("logPushClick")
        fun logPushClick(@Body data: PushClickPostData): Call<Void>
    }

    /**
     * The Json names fix the keys in the request body apart from the property names; for example,
     * appsFlyerId is sent as "af_id" and afId as "afId".
     */
    @Keep
    data class PushLogPostData(
        @field:Json(name = "appBundle") val appBundle: String,
        @field:Json(name = "locale") val locale: String,
        @field:Json(name = "deviceToken") val deviceToken: String,
        @field:Json(name = "af_id") val appsFlyerId: String,
        @field:Json(name = "afId") val afId: String,
        @field:Json(name = "os") val os: String
    )

    @Keep
    data class PushClickPostData(
        @field:Json(name = "appBundle") val appBundle: String,
        @field:Json(name = "af_id") val appsFlyerId: String,
        @field:Json(name = "afId") val afId: String,
        @field:Json(name = "os") val os: String
    )
}
