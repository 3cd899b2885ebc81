/*
 * Retrofit GET that fetches whatever URL the caller passes through @Url.
 */
package bookingcar.bookingcar.services.web

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface FileService {
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
