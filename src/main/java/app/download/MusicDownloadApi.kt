/*
 * Retrofit endpoint that fetches a file's raw bytes, naming the file and its digest as query
 * parameters.
 */
package app.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface MusicDownloadApi {
    @GET("content/download")
    fun download(@Query("file") filename: String, @Query("digest") digest: String): Call<ResponseBody>
}
