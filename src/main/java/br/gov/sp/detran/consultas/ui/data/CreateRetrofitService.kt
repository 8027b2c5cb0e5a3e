package br.gov.sp.detran.consultas.ui.data

import android.content.Context
import br.gov.sp.detran.consultas.ui.data.utils.NullOnEmptyConverterFactory
import br.gov.sp.detran.consultas.ui.util.BuildTypeUtils
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * A [TransferenciaService] on [url], for the calls that pass their own Authorization header
 * (confiabilidade, prova de vida, gravar imagem): the client adds no auth. String responses are
 * read as plain text, the rest as JSON.
 */
fun createRetrofitService(url: String): TransferenciaService =
    createRetrofitService(OkHttpClient.Builder(), url)

/**
 * As [createRetrofitService], with Chucker on the client in debug builds.
 */
fun createRetrofitService(context: Context, url: String): TransferenciaService {
    val builder = OkHttpClient.Builder()
    if (BuildTypeUtils.isDebug) {
        builder.addInterceptor(ChuckerInterceptor(context))
    }
    return createRetrofitService(builder, url)
}

private fun createRetrofitService(builder: OkHttpClient.Builder, url: String): TransferenciaService {
    val client = builder
        .connectTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build()
    return Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(NullOnEmptyConverterFactory(GsonConverterFactory.create()))
        .build()
        .create(TransferenciaService::class.java)
}
