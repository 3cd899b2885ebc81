/*
 * Downloads a PDF through a Retrofit FileService, saves it under a unique name in the public
 * Downloads folder, and hands back a FileProvider content URI. handlePdf enqueues the request. On
 * success it uses createFile to choose the file and saveToFile to copy the body. The callback gets
 * Success with the URI, or Fail with null after an HTTP error, a network failure or any exception
 * while writing.
 */
package bookingcar.bookingcar.analytics

import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import bookingcar.bookingcar.services.web.FileService
import bookingcar.bookingcar.services.web.ServiceBuilder
import bookingcar.bookingcar.utilities.RequestStatus

import java.io.File
import java.io.InputStream

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CustomFileManager {
    fun handlePdf(
        context: Context,
        url: String,
        onCompleteCallback: ((RequestStatus, Uri?) -> Unit)? = null
    ) {
        val service = ServiceBuilder.buildService(FileService::class.java)
        service.downloadFile(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The name is the last path segment of whatever follows the last "&pdf=";
                    // without that marker, of the whole url. So the file stays in Downloads.
                    val filename = File(url.substringAfterLast("&pdf=")).name
                    // A file that can't be written or offered is reported as a failure.
                    val uri = try {
                        // createNewFile leaves an empty file on disk before any bytes are copied.
                        val file = createFile(filename).also { it.createNewFile() }

                        // If the body is null, the file stays empty and is still reported as
                        // Success.
                        response.body()?.byteStream()?.saveToFile(file)

                        // The authority is the package name plus ".provider". If no provider
                        // covers this path, getUriForFile throws and the catch reports Fail.
                        FileProvider.getUriForFile(
                            /* context = */ context,
                            /* authority = */ "${context.applicationContext.packageName}.provider",
                            /* file = */ file,
                        )
                    } catch (e: Exception) {
                        onCompleteCallback?.invoke(RequestStatus.Fail, null)
                        return
                    }

                    onCompleteCallback?.invoke(RequestStatus.Success, uri)
                } else {
                    onCompleteCallback?.invoke(RequestStatus.Fail, null)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onCompleteCallback?.invoke(RequestStatus.Fail, null)
            }
        })
    }

    /**
     * Both streams are closed by use, even when the copy throws.
     */
    private fun InputStream.saveToFile(file: File) = use { input ->
        file.outputStream().use { output ->
            input.copyTo(out = output)
        }
    }

    /**
     * Picks a name in Downloads that is not taken yet. For example, if "report.pdf" exists it
     * tries "report(1).pdf" and then "report(2).pdf". A name without ".pdf" keeps its full stem,
     * so "doc" yields "doc(1).pdf".
     */
    private fun createFile(filename: String): File {
        var copy = 0
        val name = filename.substringBefore(".pdf")
        val mainDirectory: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        var file = File(mainDirectory, filename)

        while (file.exists()) {
            copy++
            file = File(mainDirectory, "$name($copy).pdf")
        }

        return File(mainDirectory, file.name)
    }
}
