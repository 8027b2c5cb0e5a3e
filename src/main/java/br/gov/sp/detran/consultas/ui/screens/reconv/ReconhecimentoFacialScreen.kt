/*
 * Runs a facial-recognition step in which the view model's mode drives both the side effects and
 * which content is drawn. On first composition the camera permission is checked, and a grant leads
 * to OnStartCamera. In CAPTURANDO, Capture starts the face-capture library, stores a reduced
 * Base64 copy of the cropped photo in shared preferences, and hands a size-limited request body to
 * the view model for upload with the user's CPF. CARREGANDO_DADOS and VALIDAR_RECONHECIMENTO
 * trigger fetch and validation events, the two result modes show a status screen, and every other
 * mode shows a loading view.
 */
package br.gov.sp.detran.consultas.ui.screens.reconv

import android.Manifest
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.events.reconv.ReconhecimentoFacialUiEvent
import br.gov.sp.detran.consultas.ui.model.reconv.ReconhecimentoFacialMode
import br.gov.sp.detran.consultas.ui.model.reconv.ReconvParams
import br.gov.sp.detran.consultas.ui.screens.transferencia.bitmapToBase64
import br.gov.sp.detran.consultas.ui.screens.transferencia.bitmapToRequestBody
import br.gov.sp.detran.consultas.ui.screens.transferencia.reduzirImagemBase64
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.viewmodels.reconv.ReconhecimentoFacialViewModel
import com.welvifen.bccfacelib.analytics.BCCFaceReturnAnalytics
import com.welvifen.bccfacelib.faceApi.BCCFaceBuilder
import com.welvifen.bccfacelib.faceApi.BCCFaceDelegate
import com.welvifen.bccfacelib.faceApi.BCCFaceReturnData
import com.welvifen.bccfacelib.faceApi.enums.HeadRotationCheck
import com.welvifen.bccfacelib.navigation.BCCFaceAPI
import okhttp3.RequestBody

@Composable
fun ReconhecimentoFacialScreen(
    viewModel: ReconhecimentoFacialViewModel = viewModel(),
    reconvParams: ReconvParams,
    onNavigateToNext: () -> Unit,
    onNavigateToHome: () -> Unit
) {
    val context = LocalContext.current

    // --- LEITURA DE CPF SEGURA ---
    val application = context.applicationContext as Application
    // The CPF is read from the locally stored user on every recomposition; with no stored user
    // cpfUsuario is null, and the mode-driven events and the photo upload below are skipped
    // without any message.
    val user = LoginDao(application).getUser()
    val cpfUsuario = user?.cpf

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a mode
    // change made while the screen is stopped is seen only when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The launcher is registered before the effects so it exists when
    // checkCameraPermissionAndStart runs; a grant sends the same OnStartCamera event as the
    // already-granted path, while a denial only shows a toast and leaves the mode as it is.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                viewModel.onEvent(ReconhecimentoFacialUiEvent.OnStartCamera)
            } else {
                Toast.makeText(context, "Permissão de câmera negada", Toast.LENGTH_SHORT).show()
            }
        }
    )

    // --- EFEITO 1: INICIALIZAÇÃO ---
    LaunchedEffect(true) {
        // A LaunchedEffect keyed on a constant runs once each time this screen enters composition,
        // not on every recomposition.
        checkCameraPermissionAndStart(context, viewModel, cameraPermissionLauncher)
    }

    // --- EFEITO 2: GATILHOS DE NEGÓCIO ---
    LaunchedEffect(key1 = uiState.mode) {
        // Primeiro, garantimos que o CPF não é nulo.
        cpfUsuario?.let { cpf ->
            when (uiState.mode) {
                // Because the enclosing effect is keyed on the mode, each event here fires once
                // per change into that mode; the block is cancelled and re-run on the next change,
                // and any mode not listed sends nothing.
                ReconhecimentoFacialMode.CARREGANDO_DADOS -> {
                    viewModel.onEvent(ReconhecimentoFacialUiEvent.OnFetchProvaVida(cpf))
                }
                // Validation combines the stored CPF with registro and actionType from the
                // navigation parameters.
                ReconhecimentoFacialMode.VALIDAR_RECONHECIMENTO -> {
                    viewModel.onEvent(
                        ReconhecimentoFacialUiEvent.OnValidarReconhecimento(
                            cpf,
                            reconvParams.registro,
                            reconvParams.actionType
                        )
                    )
                }
                else -> {
                    // Nenhuma outra ação é necessária.
                }
            }
        }
    }

    // --- CONTEÚDO DA TELA ---
    when (uiState.mode) {
        ReconhecimentoFacialMode.CAPTURANDO -> {
            Capture(
                context = context,
                onPhotoCapture = {
                    cpfUsuario?.let { cpf -> viewModel.onEvent(ReconhecimentoFacialUiEvent.OnFetchUploadImage(cpf, it)) }
                },
                onNavigateToHome = {
                    viewModel.onEvent(ReconhecimentoFacialUiEvent.OnResetState)
                    onNavigateToHome()
                },
            )
        }
        // Both result handlers send OnResetState to the view model before calling navigation, so
        // the reset is requested before the destination is shown.
        ReconhecimentoFacialMode.RECONHECIMENTO_OK -> {
            ReconhecimentoFacialStatus(isSuccess = true, context = context, onNavigate = {
                viewModel.onEvent(ReconhecimentoFacialUiEvent.OnResetState)
                onNavigateToNext()
            })
        }
        ReconhecimentoFacialMode.RECONHECIMENTO_REJEITADO -> {
            ReconhecimentoFacialStatus(isSuccess = false, context = context, onNavigate = {
                viewModel.onEvent(ReconhecimentoFacialUiEvent.OnResetState)
                onNavigateToHome()
            })
        }
        else -> {
            // This branch covers every mode not matched above, including CARREGANDO_DADOS and
            // VALIDAR_RECONHECIMENTO, so the loading view stays up while the effect above sends
            // their events.
            ReconhecimentoFacialLoading()
        }
    }
}

private fun checkCameraPermissionAndStart(
    context: Context,
    model: ReconhecimentoFacialViewModel,
    launcher: ManagedActivityResultLauncher<String, Boolean>
) {
    // The when compares the constant against the result of checkSelfPermission, so the first
    // branch matches only when the camera is already granted; otherwise the system dialog is
    // launched and its outcome arrives in the launcher's onResult.
    when (PackageManager.PERMISSION_GRANTED) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) -> {
            model.onEvent(ReconhecimentoFacialUiEvent.OnStartCamera)
        }
        else -> {
            launcher.launch(Manifest.permission.CAMERA)
        }
    }
}
@Composable
fun Capture(
    context: Context,
    onPhotoCapture: (RequestBody) -> Unit,
    onNavigateToHome: () -> Unit
) {
    // rememberUpdatedState lets the delegate, created once inside the LaunchedEffect, call the
    // latest onPhotoCapture passed on recomposition instead of the one captured at first
    // composition.
    val currentOnPhotoCaptured by rememberUpdatedState(onPhotoCapture)
    // The photo is written under the key FOTO in the private "prefs" file, replacing any photo
    // stored by an earlier capture.
    val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
    // Keyed on Unit, so capture is started once for as long as Capture stays in composition.
    LaunchedEffect(Unit) {
        try {
            val builder = BCCFaceBuilder(context, object : BCCFaceDelegate {
                override fun faceCaptureDidAbort(analytics: BCCFaceReturnAnalytics) {
                    onNavigateToHome()
                }
                override fun faceCaptureDidFinish(
                    data: BCCFaceReturnData,
                    analytics: BCCFaceReturnAnalytics
                ) {
                    data.croppedPhoto?.let {
                        // The same bitmap is encoded twice: a Base64 string shrunk by
                        // reduzirImagemBase64, with newlines stripped, for local storage, and a
                        // request body for upload; apply writes the preference asynchronously.
                        val base64BigSize = bitmapToBase64(it)
                        val base64SmallSize = reduzirImagemBase64(base64BigSize).replace("\n", "")
                        prefs
                            .edit()
                            .putString("FOTO", base64SmallSize)
                            .apply()

                        // The second argument is a size in bytes, 300 * 1024 = 307200; how that
                        // limit is applied is left to bitmapToRequestBody.
                        val requestBody = bitmapToRequestBody(it, 300 * 1024) // 300KB
                        currentOnPhotoCaptured(requestBody)
                    } ?: run {
                        // When the library returns no cropped photo, nothing is stored or
                        // uploaded, and the user is sent home after the toast.
                        Toast.makeText(context, "Falha ao capturar a foto.", Toast.LENGTH_SHORT).show()
                        onNavigateToHome()
                    }
                }
            })
                .setInstructionEnable(false)
                .setReviewEnable(false)
                .removeSpeech()
                .forceLanguage(BCCFaceAPI.BCCLanguages.ptBR)
                .buildRotationCheck(arrayListOf(HeadRotationCheck.rightRotation), 5f)
                .removeSmileCheck()

            // Capture starts only after the chain above has configured the builder: instructions,
            // review, speech and the smile check are off, Portuguese is forced, and a single right
            // head-rotation check is requested.
            builder.initializeCapture()
        } catch (e: Exception) {
            // Any exception thrown while building or starting capture shows its message and sends
            // the user home.
            Toast.makeText(context, "Erro ao iniciar a captura: ${e.message}", Toast.LENGTH_SHORT)
                .show()
            onNavigateToHome()
        }
    }
}

/**
 * Full-screen waiting view with a centered message and a progress indicator.
 */
@Composable
fun ReconhecimentoFacialLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "Estamos analisando o resultado para continuar sua solicitação.",
            style = Typography.paragraphMedium,
            textAlign = TextAlign.Center
        )
        // With the default modifier the gap from text to indicator is 16 + 32 + 16 = 64dp, since
        // spacedBy adds 16dp on each side of the spacer.
        Spacer(modifier = modifier.height(32.dp))
        CircularProgressWithIconComponent()
    }
}

/**
 * Result screen in which isSuccess selects the texts, the image and the single bottom button.
 */
@Composable
fun ReconhecimentoFacialStatus(
    modifier: Modifier = Modifier,
    isSuccess: Boolean,
    context: Context,
    onNavigate: () -> Unit
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (!isSuccess) {
                    Text(
                        text = "Algo deu errado",
                        style = Typography.paragraphMedium,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "Não identificamos a compatibilidade necessária em seu reconhecimento facial para o serviço.",
                        style = Typography.paragraphSmall,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "Por favor, atualize ou cadastre sua foto no site do Tribunal Superior Eleitoral - TSE.",
                        style = Typography.paragraphSmall,
                        textAlign = TextAlign.Center
                    )

                } else {
                    Text(
                        text = "Está tudo certo, podemos continuar",
                        style = Typography.paragraphMedium,
                        textAlign = TextAlign.Center
                    )
                }
            }

            Image(
                painter = painterResource(
                    id = if (!isSuccess) R.drawable.reconhecimento_erro
                    else R.drawable.reconhecimento_sucesso
                ),
                contentDescription = "Icone de lista"
            )
        }

        // This box is aligned to the bottom of the outer Box and overlays the centered column, so
        // the button stays at the screen's foot.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomCenter)
        ) {
            when (isSuccess) {
                // On failure the only button opens the electoral court's site; onNavigate is
                // called only from the success button.
                false -> {
                    Button(
                        text = "Acessar site TSE",
                        iconResId = R.drawable.icon_acesar_tse,
                        onClick = {
                            handleRedirectTSE(context)
                        }
                    )
                }
                true -> {
                    Button(text = "Continuar", onClick = { onNavigate() })
                }
            }
        }
    }
}

/**
 * Opens the court's page in whichever app handles ACTION_VIEW; if no app can, the
 * ActivityNotFoundException is caught and nothing visible happens.
 */
private fun handleRedirectTSE(context: Context) {
    val urlFimValidade = "https://www.tse.jus.br/servicos-eleitorais/autoatendimento-eleitoral#/atendimento-eleitor"
    val intent = android.content.Intent(
        Intent.ACTION_VIEW,
        Uri.parse(urlFimValidade)
    )
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
