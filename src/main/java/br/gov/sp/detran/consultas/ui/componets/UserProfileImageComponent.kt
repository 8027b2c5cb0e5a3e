package br.gov.sp.detran.consultas.ui.componets

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.TransferenciaService
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import java.io.ByteArrayOutputStream
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Composable que exibe a imagem de perfil do usuário de forma circular.
 *
 * O fluxo de funcionamento é o seguinte:
 * 1. Inicializa as variáveis de estado e o contexto da aplicação.
 * 2. Verifica se a imagem já está em cache (Base64 salvo no SharedPreferences).
 *    - Se sim, decodifica e exibe.
 * 3. Se não estiver em cache, realiza uma chamada à API para obter a imagem.
 * 4. Decodifica a resposta e, se for um Bitmap válido, salva em cache e exibe.
 * 5. Caso ocorra erro, exibe a mensagem; se não houver imagem, exibe uma imagem local padrão.
 */
@Composable
fun UserProfileImage() {
    val context = LocalContext.current
    // The cast gives LoginDao an Application instance rather than a Context.
    val application = context.applicationContext as Application
    // SharedPreferences usado para armazenar a imagem em cache (em Base64)
    val sharedPref = remember { context.getSharedPreferences("FOTO_USUARIO", Context.MODE_PRIVATE) }

    // Estado que mantém o Bitmap da imagem a ser exibida
    var imageBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Estado que indica se a imagem está sendo carregada
    var isLoading by remember { mutableStateOf(false) }
    // Estado que armazena mensagem de erro, quando houver
    var errorMessage by remember { mutableStateOf<String?>(null) }

    /**
     * LaunchedEffect: executado apenas uma vez ao inicializar o componente.
     * Responsável por tentar carregar a imagem do cache local ou da API remota.
     */
    LaunchedEffect(Unit) {
        // This is set before the try, and the finally block always resets it, whether the code
        // returns early, succeeds or throws.
        isLoading = true
        try {
            // 1. Verifica se já existe uma imagem cacheada localmente (Base64)
            val cachedBase64 = sharedPref.getString("FOTO", null)
            if (cachedBase64 != null) {
                val decodedBytes = Base64.decode(cachedBase64, Base64.DEFAULT)
                imageBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                // Returning here skips the network call, but the finally block still runs and
                // clears isLoading. Once "FOTO" is stored, this component never calls the API
                // again.
                return@LaunchedEffect
            }

            // 2. Se não há cache, cria um cliente Retrofit para consultar a API remota
            val api = Retrofit.Builder()
                .baseUrl(BaseUrl.CONFIABILIDADE)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TransferenciaService::class.java)

            val token1 = LoginDao(application).getToken()
            val token2 = LoginDao(application).getToken() // Possivelmente redundante
            val response = api.getFoto(token1, token2)

            // 3. Verifica o código de resposta
            if (response.resultCode == 200) {
                // If data is not a ResponseBody, the cast throws ClassCastException. That is
                // caught below and shown as an error message.
                val body = response.data as ResponseBody?
                val inputStream: InputStream? = body?.byteStream()

                inputStream?.use {
                    // 4. Decodifica o stream como imagem Bitmap
                    val bitmap = BitmapFactory.decodeStream(it)
                    // This is assigned even when null. In that case no error is set either, so the
                    // UI falls through to the local default image.
                    imageBitmap = bitmap
                    // Only a successful decode is cached. A null result stores nothing, so the
                    // next launch asks the API again.
                    if (bitmap != null) {
                        // 5. Armazena a imagem em Base64 no SharedPreferences para cache futuro
                        val outputStream = ByteArrayOutputStream()
                        // The stored copy is a JPEG re-encode at quality 100, not the bytes the
                        // server sent. JPEG has no alpha channel, so transparency is not kept.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        // Base64.DEFAULT wraps lines, and decoding with the same DEFAULT flag
                        // accepts those line breaks.
                        val encodedImage = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
                        sharedPref.edit().putString("FOTO", encodedImage).apply()
                    }
                }
            } else {
                // A non-200 code shows this text instead of the default image.
                errorMessage = "Erro ao carregar imagem: ${response.resultCode}"
            }
        } catch (e: Exception) {
            // When the exception has no message, the text reads "Erro: null".
            errorMessage = "Erro: ${e.message}"
        } finally {
            isLoading = false
        }
    }

    /**
     * UI baseada no estado atual de carregamento, erro ou imagens disponíveis.
     */
    when {
        // The branch order matters. Loading hides everything, and an error hides both the fetched
        // image and the default one.
        isLoading -> {
            // Mostra indicador circular enquanto a imagem está sendo carregada
            CircularProgressIndicator(
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("UserProfileImage"))
                    .size(64.dp)
            )
        }
        errorMessage != null -> {
            // Exibe a mensagem de erro, se houver
            Text(
                text = errorMessage ?: "Erro desconhecido",
                color = Color.Red,
                style = MaterialTheme.typography.bodySmall
            )
        }
        imageBitmap != null -> {
            // Exibe a imagem decodificada ou cacheada
            Image(
                bitmap = imageBitmap!!.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("UserProfileImage"))
                    .size(64.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        else -> {
            // Caso não haja imagem nem erro (ex: retorno nulo), exibe imagem padrão local
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(R.drawable.photo)
                        .transformations(CircleCropTransformation())
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("UserProfileImage"))
                    .size(64.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }
}
