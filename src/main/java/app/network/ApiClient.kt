package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The one Retrofit client of the backend, built on ApiUrls.BASE_URL (the API_BASE_URL setting).
 * Java reads it as the static field ApiClient.api.
 */
object ApiClient {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @JvmField
    val api: LibraryApi = Retrofit.Builder()
        .baseUrl(ApiUrls.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(LibraryApi::class.java)
}
