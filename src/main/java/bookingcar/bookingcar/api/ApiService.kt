/*
 * Retrofit definition of a GET request that sends the locale as a query parameter and reads the
 * JSON "domain" field into DomainResponse.
 */
package bookingcar.bookingcar.api

import com.google.gson.annotations.SerializedName

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("api/v1/get-domain")
    suspend fun getDomain(
        @Query("locale") locale: String
    ): Response<DomainResponse>

    data class DomainResponse(
        @SerializedName("domain") val domain: String
    )
}
