/*
 * Fetches a domain for a locale through a Retrofit ApiService and publishes the outcome on
 * loadingState as a LoadingState. loadDomain first sets Loading and then posts either Success,
 * holding an https URL, or Error. Observers only ever read the immutable loadingState view.
 */
package bookingcar.bookingcar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import bookingcar.bookingcar.api.ApiService

import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainViewModel : ViewModel() {

    // Define a sealed class for the different states
    sealed class LoadingState {
        object Loading : LoadingState()
        data class Success(val url: String?) : LoadingState()
        data class Error(val message: String) : LoadingState()
    }

    // LiveData to hold the state
    private val _loadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState> = _loadingState

    /**
     * Retrofit's initializer below reads this property while the view model is being built, so the
     * lazy client is created at construction anyway.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor())
            .build()
    }

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl("https://api-host.example/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private val apiService = retrofit.create(ApiService::class.java)

    private fun createLoggingInterceptor() =
        HttpLoggingInterceptor().apply {
            // With level NONE the interceptor is attached but logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }

    fun loadDomain(locale: String) {
        viewModelScope.launch {
            // This is set directly because viewModelScope runs on the main thread. The results
            // below go through postValue and arrive after it.
            _loadingState.value = LoadingState.Loading
            try {
                val response = apiService.getDomain(locale)
                if (response.isSuccessful) {
                    val domain = response.body()?.domain
                    _loadingState.postValue(LoadingState.Success(domain?.let { "https://$it" }))
                } else {
                    _loadingState.postValue(LoadingState.Error("Server error"))
                }
            } catch (e: Exception) {
                _loadingState.postValue(LoadingState.Error(e.message ?: "Unknown error"))
            }
        }
    }
}
