/*
 * OkHttp interceptor that rebuilds each outgoing request with the given User-Agent header,
 * replacing any value already set, before passing it on.
 */
package app.download

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        with(chain) { proceed(request().newBuilder().header("User-Agent", userAgent).build()) }
}
