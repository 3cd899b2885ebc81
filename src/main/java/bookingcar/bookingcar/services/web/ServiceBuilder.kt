/*
 * Builds one Retrofit instance, once, when the object is first used. The base URL comes from
 * Locales.getUrl(), which always ends in "/" as Retrofit requires, and responses are parsed with
 * Gson. Because the base URL is fixed at that point, a later change of the default locale does not
 * reach it.
 */
package bookingcar.bookingcar.services.web

import bookingcar.bookingcar.utilities.Locales

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceBuilder {
    private val logger = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    private val okHttp = OkHttpClient.Builder()

    private val builder = Retrofit.Builder()
        .baseUrl(Locales.getUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttp.build())

    private val retrofit = builder.build()
    fun <T> buildService(serviceType: Class<T>): T {
        return retrofit.create(serviceType)
    }
}
