/*
 * Downloads a PDF through the Retrofit FileService and saves it to the public Downloads directory
 * under a name that leaves existing files untouched. It then hands back a FileProvider content
 * URI. handlePdf drives this: it enqueues the request, takes a name from the URL, picks a free
 * path with createFile and checks it with isInDirectory. It then streams the body to disk with
 * saveToFile and reports through onCompleteCallback, with Success and the URI or Fail and null.
 */
package bookingcar.bookingcar.CustomControls

import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.core.content.FileProvider

import bookingcar.bookingcar.services.web.FileService
import bookingcar.bookingcar.services.web.ServiceBuilder
import bookingcar.bookingcar.utilities.RequestStatus

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CustomFileManager {

    /**
     * The callback is optional, and each outcome invokes it once.
     */
    fun handlePdf(context: Context, url: String, onCompleteCallback: ((RequestStatus, Uri?)->Unit)? = null) {
        val service = ServiceBuilder.buildService(FileService::class.java)
        service.downloadFile(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onCompleteCallback?.invoke(RequestStatus.Fail, null)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // The name is whatever follows the last "&pdf=", so "...?id=7&pdf=invoice.pdf"
                    // gives "invoice.pdf". Without that marker the whole URL is kept, and
                    // createFile reduces it to its last path segment.
                    val fileName = url.substringAfterLast("&pdf=")
                    val file = createFile(fileName)

                    if (!isInDirectory(file)) {
                        onCompleteCallback?.invoke(RequestStatus.Fail, null)
                        return
                    }

                    // A file that can't be written or offered is reported as a failure.
                    val uri = try {
                        file.createNewFile()

                        response.body()?.byteStream()?.saveToFile(file)

                        // The authority must match the one the FileProvider is declared under, or
                        // the URI can't be built.
                        FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
                    } catch (e: Exception) {
                        onCompleteCallback?.invoke(RequestStatus.Fail, null)
                        return
                    }

                    onCompleteCallback?.invoke(RequestStatus.Success, uri)
                } else {
                    onCompleteCallback?.invoke(RequestStatus.Fail, null)
                }
            }
        })
    }

    private fun InputStream.saveToFile(file: File): Long {
        this.use { inputStream ->
            FileOutputStream(file).use {
                return inputStream.copyTo(it)
            }
        }
    }

    /**
     * Compares canonical parents, so a path that resolves through a link or relative segments into
     * another directory is refused.
     */
    private fun isInDirectory(file: File): Boolean {
        val directory = file.parentFile ?: return false
        return file.canonicalFile.parentFile == directory.canonicalFile
    }

    private fun createFile(filename: String): File {
        val baseName = File(filename).name
        val fileNameWithoutExtension = baseName.substringBefore(".pdf")
        val downloadDestination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        var index = 0
        var myFileName = baseName
        var myFile = File(downloadDestination, myFileName)
        // Tries numbered names until one is free: with "invoice.pdf" and "invoice(1).pdf" present,
        // the result is "invoice(2).pdf".
        while (myFile.exists()) {
            index += 1
            myFileName = "$fileNameWithoutExtension($index).pdf"
            myFile = File(downloadDestination, myFileName)
        }

        return myFile
    }
}
