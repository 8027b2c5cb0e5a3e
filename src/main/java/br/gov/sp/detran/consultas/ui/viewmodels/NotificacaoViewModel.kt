/*
 * Registers this device for push notifications and loads the user's postal-inbox data from
 * `RetrofitInstance.rotaCaixaPostalApi` into one shared `NotificacaoUiState`. `sendFirebaseToken`
 * starts the chain: it gets the FCM token and sends it with the stored user's CPF. It then
 * subscribes to a fixed topic, and once that succeeds it reports the topic to the server. Each
 * request method sets `isLoading`, runs its call in `viewModelScope` and writes a `Response` into
 * its own slot of the state. That `Response` holds the HTTP code, or 0 when an exception was
 * thrown. The badge count also drives a separate boolean flow, `temNotificacoesNovas`.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalBadgeResponse
import br.gov.sp.detran.consultas.ui.model.notifications.CaixaPostalMensagensResponse
import br.gov.sp.detran.consultas.ui.model.notifications.DeviceInformations
import br.gov.sp.detran.consultas.ui.model.notifications.NotificationType
import br.gov.sp.detran.consultas.ui.model.notifications.Topic
import br.gov.sp.detran.consultas.ui.states.NotificacaoUiState
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The context is used only to reach the application context, which backs the `LoginDao` and the
 * generic error string.
 */
class NotificacaoViewModel(private val context: Context): ViewModel() {

    /**
     * All request methods write into this one state. `isLoading` and `errorMessage` are shared, so
     * when calls overlap, the last one to finish decides their values.
     */
    private val _uiState = MutableStateFlow(NotificacaoUiState())
    /**
     * Exposes the same flow object under its read-only type.
     */
    val uiState: StateFlow<NotificacaoUiState> = _uiState
    val application = context.applicationContext as Application
    /**
     * The stored user is read through this DAO each time a CPF is needed, not cached in the view
     * model.
     */
    val loginDao = LoginDao(application)

    fun sendFirebaseToken() {
        // Nothing is sent unless the token fetch succeeds and a stored user has a CPF. The CPF is
        // sent as the device key.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            loginDao.getUser()?.cpf?.let { cpf->
                postDeviceInfo(DeviceInformations(
                    key = cpf,
                    idPlataforma = token
                ))
                // `postDeviceInfo` only launches a coroutine and returns at once. The topic
                // subscription therefore starts without waiting for, or depending on, the device
                // registration result.
                subscribeFirebaseTopic()
            }
        }
    }

    fun subscribeFirebaseTopic() {
        // The same string is used as the FCM topic name and as the single tag sent to the server,
        // so the two always match.
        val topic = "detranconsultas"
        Firebase.messaging.subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Listeners fire in the order they were added. On failure this listener runs
                    // its else branch and then the failure listener below runs, so one failed
                    // subscription is logged twice.
                    Log.d("FCM_TOPIC", "Inscrito no tópico")
                    // The CPF is read again at completion time, so if no stored user has a CPF by
                    // then, the server is never told about the topic.
                    loginDao.getUser()?.cpf?.let { cpf->
                        putTopic(topic = Topic(
                            key = cpf,
                            tags = listOf(topic)
                        ))
                    }
                } else {
                    Log.e("FCM_TOPIC", "Erro ao inscrever", task.exception)
                }
            }
            .addOnFailureListener { exception ->
                Log.e("FCM_TOPIC", "Erro ao inscrever", exception)
            }
    }

    /**
     * Stores the result in `postDeviceInfoResponse`, which other fields of the UI state do not affect.
     */
    fun postDeviceInfo(deviceInformations: DeviceInformations) {
        // `isLoading` is set before the coroutine starts so observers see it right away. Any
        // request that finishes clears it, even while other requests are still running.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // `isSuccessful` means an HTTP status in the 200–299 range. Any other status lands
                // in the else branch and does not throw.
                val response = RetrofitInstance.rotaCaixaPostalApi.postDeviceInfo(deviceInformations)
                // A successful status with an empty body takes the error branch. There the error
                // body is usually null, so `errorMessage` and `message` end up null.
                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            postDeviceInfoResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            )
                        )
                    }
                } else {
                    // O corpo de erro só pode ser lido uma vez
                    val erro = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            postDeviceInfoResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = erro
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Code 0 marks a failure with no HTTP response. `errorMessage` keeps the exception
                // text, while `message` gets the generic string.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        postDeviceInfoResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Records the server's topic registration result in `putTopicResponse`. It follows the same success,
     * error and exception handling as `postDeviceInfo`.
     */
    fun putTopic(
        topic: Topic
    ) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // In this class the call is reached only from `subscribeFirebaseTopic`, after the
                // FCM subscription has succeeded.
                val response = RetrofitInstance.rotaCaixaPostalApi.putTopic(topic)

                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            putTopicResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            )
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            putTopicResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = erro
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        putTopicResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Besides filling `countNotificationsResponse`, this is the only method that writes
     * `temNotificacoesNovas`. A screen that shows the new-messages indicator must call it to
     * refresh the flag.
     */
    fun getCountNotifications() {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.rotaCaixaPostalApi.getCountNotifications()

                if (response.isSuccessful && response.body() != null) {
                    val data = Response(
                        data = response.body(),
                        resultCode = response.code(),
                        message = response.message()
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            countNotificationsResponse = data
                        )
                    }

                    // The `!!` cannot fail because `data` was built from a body already checked
                    // for null. For example, a badge of 3 sets the flag to true and a badge of 0
                    // sets it to false. The state is updated first, so for a moment the count and
                    // the flag can disagree.
                    _temNotificacoesNovas.value = data.data!!.badge > 0

                } else {
                    val erro = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            countNotificationsResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = erro
                            )
                        )
                    }
                    // Error and exception paths both clear the flag, so a `true` from an earlier
                    // call does not linger after a failed refresh.
                    _temNotificacoesNovas.value = false
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        countNotificationsResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        )
                    )
                }

                _temNotificacoesNovas.value = false

            }
        }
    }

    /**
     * The messages are classified before being stored, so every entry in `messagesResponse` carries a
     * `notificationType`.
     */
    fun getMessages() {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.rotaCaixaPostalApi.getMessages()

                if (response.isSuccessful && response.body() != null) {
                    // Classification runs before the state update, so observers never receive an
                    // unclassified list.
                    val notificacoesClassificadas = classificarNotificacoes(response.body() ?: emptyList())
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            messagesResponse = Response(
                                data = notificacoesClassificadas,
                                resultCode = response.code(),
                                message = response.message()
                            )
                        )
                    }
                } else {
                    val erro = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            messagesResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = erro
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        messagesResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * Marks a message as RECONV only when its `extra` entries name all four fixed keys, and as
     * GERAL otherwise. Each message is changed in place, and the returned list holds the same
     * objects in the same order.
     */
    private fun classificarNotificacoes(
        mensagens: List<CaixaPostalMensagensResponse>
    ): List<CaixaPostalMensagensResponse> {
        return mensagens.map { mensagem ->
            // Extrai todas as chaves dentro do array "extra"
            val chaves = mensagem.extra?.mapNotNull { it["chave"] } ?: emptyList()

            // Verifica se falta alguma das chaves da lista fixa
            val chavesFixas = listOf("registro", "cnpj", "placa", "renavam")
            // For example, keys registro, cnpj and placa without renavam give `true`, so the
            // message is GERAL. All four keys, even with extra or repeated keys, give `false`, so
            // it is RECONV.
            val faltaChaveFixa = chavesFixas.any { chave -> chave !in chaves }

            // `notificationType` is assigned on the response object itself, so any other holder of
            // that same object sees the new type as well.
            mensagem.notificationType = if (faltaChaveFixa) {
                NotificationType.GERAL
            } else {
                NotificationType.RECONV
            }
            mensagem
        }
    }

    /**
     * The id is passed to the API unchanged. Only the latest result is kept in `messageDetailResponse`.
     */
    fun getMessageDetail(id: String) {
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val response = RetrofitInstance.rotaCaixaPostalApi.getMessageDetail(id)

                if (response.isSuccessful && response.body() != null) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = null,
                            messageDetailResponse = Response(
                                data = response.body(),
                                resultCode = response.code(),
                                message = response.message()
                            )
                        )
                    }
                } else {
                    // The error body is read once here and used for both `errorMessage` and
                    // `message`, because a second read would not return the text.
                    val erro = response.errorBody()?.string()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = erro,
                            messageDetailResponse = Response(
                                data = null,
                                resultCode = response.code(),
                                message = erro
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message,
                        messageDetailResponse = Response(
                            data = null,
                            resultCode = 0,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

    /**
     * This generic text is loaded once, when the view model is built. Every catch block stores it
     * as `Response.message`, because there, `errorMessage` inside `message = errorMessage` means
     * this property and not the named `copy` argument.
     */
    val errorMessage = application.getString(R.string.erro_generico)

    /**
     * Starts false and changes only when `getCountNotifications` finishes, so it reads false until
     * the first count arrives.
     */
    private val _temNotificacoesNovas = MutableStateFlow(false)
    val temNotificacoesNovas: StateFlow<Boolean> = _temNotificacoesNovas.asStateFlow()
}
