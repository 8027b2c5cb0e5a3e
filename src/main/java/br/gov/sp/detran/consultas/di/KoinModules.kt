/*
 * Declares the Koin graph: two view models, a NetworkHelper singleton, and an OkHttp singleton
 * whose interceptor adds the stored bearer token to each request.
 */
package br.gov.sp.detran.consultas.di

import android.content.Context

import br.gov.sp.detran.consultas.DetranApplication
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.viewmodels.HomeViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    viewModel { HomeViewModel() }
    // get() resolves LoginViewModel's constructor argument from the same graph.
    viewModel { LoginViewModel(get()) }

    single<NetworkHelper> { provideNetworkHelper(androidContext()) }

    single { provideOkHttpClient() }

}

val storageModule = module {
}

fun provideNetworkHelper(context: Context): NetworkHelper = NetworkHelper(context)

fun provideOkHttpClient(): OkHttpClient =
    OkHttpClient.Builder().apply {

        val logging = HttpLoggingInterceptor()
        // Level NONE logs nothing, even though the interceptor stays in the chain.
        logging.level = HttpLoggingInterceptor.Level.NONE

        // A new LoginDao is read per request, so each call carries the token stored at that
        // moment; with no token, the header value is empty.
        val loginInterceptor = Interceptor { chain ->
            var request = chain.request()
            val builder: Request.Builder = request.newBuilder()
            builder.addHeader("Authorization", LoginDao(DetranApplication.instance).getToken())
            request = builder.build()

            chain.proceed(request)
        }

        addInterceptor(loginInterceptor)
        addInterceptor(logging)
        // Connect, write and read each time out after 30 seconds.
        connectTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
    }.build()
