/*
 * Runs a face check as a chain of steps on ReconhecimentoFacialViewModel: camera permission,
 * liveness proof, capture, image upload, match and, for the buyer only, ATPV-e creation. Each
 * response arrives in uiState, and a LaunchedEffect keyed on it either starts the next step or
 * sets modo to ERRO, so the steps can only run in this order. The proof id from the first response
 * is kept in the view model and reused by the match, the ATPV-e call and the navigation on
 * success. The functions below the screen turn a Bitmap into JPEG bytes, either as Base64 text or
 * as an upload body.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.Manifest
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.Identificador
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoReconehcimento
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.biometriaMatch
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveCompradorBody
import br.gov.sp.detran.consultas.ui.model.transferencia.matchBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoDados
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToDadosComprador
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ReconhecimentoFacialViewModel

import com.welvifen.bccfacelib.analytics.BCCFaceReturnAnalytics
import com.welvifen.bccfacelib.faceApi.BCCFaceBuilder
import com.welvifen.bccfacelib.faceApi.BCCFaceDelegate
import com.welvifen.bccfacelib.faceApi.BCCFaceReturnData
import com.welvifen.bccfacelib.faceApi.enums.HeadRotationCheck
import com.welvifen.bccfacelib.navigation.BCCFaceAPI

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Face check of a transfer party. The liveness proof is opened for the logged-in CPF, the face is
 * captured with BCCFace, uploaded and matched against it. The seller then goes on to the buyer's
 * data; the buyer's ATPV-e is created with the proof and the buyer goes on to confirm the data.
 */
@Composable
fun ReconhecimentoFacialScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    modoSelecionarSituacao: ModoSelecionarSituacao,
    codigoTransferenciaVeiculo: String,
    origem: Int,
    obterTransf: obterTransf? = null
) {
    val context = LocalContext.current
    val application = context.applicationContext as Application
    // Remembered so one LoginDao serves every recomposition; the token is read from it again at
    // each call rather than captured once.
    val loginDao = remember { LoginDao(application) }
    // Requires a logged-in user; the same CPF is sent in the proof, the upload, the match and the
    // buyer's ATPV-e call.
    val cpf = loginDao.user!!.cpf
    // The upload path id of this capture, like the reconv face check.
    val localId = remember { UUID.randomUUID().toString() }

    val viewModel: ReconhecimentoFacialViewModel = viewModel(factory = ReconhecimentoFacialViewModelFactory(context))
    val uiState by viewModel.uiState.collectAsState()
    // Collected apart from uiState; it stays null until the proof response is handled, and the
    // match, the ATPV-e call and both navigation calls read it only after that.
    val idProva by viewModel.idProva.collectAsState()

    // Opens a new liveness proof with the current token; it runs either straight from the start
    // effect or from the permission result, never from both.
    val iniciarProvaVida = {
        viewModel.getProvaVida(
            loginDao.getToken(),
            provaVidaBody(1, cpf, 1440, 1, "TDV", "3", "spgovbr", "tdv", "", "")
        )
    }
    // A refusal shows a toast and leaves the screen, so no proof is opened without camera access.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                iniciarProvaVida()
            } else {
                Toast.makeText(context, "Permissão de câmera negada", Toast.LENGTH_SHORT).show()
                navController.popBackStack()
            }
        }
    )

    // Runs once on entry; a permission that is already granted skips the system dialog.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            iniciarProvaVida()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // The proof id comes back with the liveness proof; the capture starts once it is kept.
    LaunchedEffect(uiState.provaVidaResponse) {
        val response = uiState.provaVidaResponse ?: return@LaunchedEffect
        // Success needs both a code in the SUCESS..NOCONTENT range and a data body; a failing code
        // or an empty body ends in ERRO.
        if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value && response.data != null) {
            // Stored before the capture starts, so it is set by the time the upload succeeds and
            // the match reads it with !!.
            viewModel.setIdProva(response.data!!.id)
            // The photo callback switches to ANALISE for the spinner and uploads the photo under
            // localId; an abort leaves the screen.
            iniciarCaptura(
                context = context,
                onPhotoCapture = { foto ->
                    viewModel.updateModo(ModoReconehcimento.ANALISE)
                    viewModel.getGravarImagem(loginDao.getToken(), cpf, localId, foto)
                },
                onAbort = { navController.popBackStack() }
            )
        } else {
            viewModel.updateModo(ModoReconehcimento.ERRO)
        }
    }

    LaunchedEffect(uiState.gravarImagemResponse) {
        val response = uiState.gravarImagemResponse ?: return@LaunchedEffect
        if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value && response.data != null) {
            // The match sends the relative path of the uploaded image, not the image itself, along
            // with the proof id from the first step.
            viewModel.getMatch(
                loginDao.getToken(),
                matchBody(
                    Identificador("CPF", cpf),
                    arrayListOf(biometriaMatch("PNG", "FACIAL", response.data!!.relativePath)),
                    "1",
                    "12345678909",
                    "00:00:00:00:00:00",
                    "0.0.0.0"
                ),
                idProva!!
            )
        } else {
            viewModel.updateModo(ModoReconehcimento.ERRO)
        }
    }

    // A matching face ends the seller's check; the buyer's ATPV-e is created first.
    LaunchedEffect(uiState.matchResponse) {
        val response = uiState.matchResponse ?: return@LaunchedEffect
        // confere must be exactly true; false, or missing data, gives ERRO.
        if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value && response.data?.confere == true) {
            if (modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR) {
                // For the buyer, SUCESSO waits for the ATPV-e response handled below; for the
                // seller the check ends here.
                viewModel.getCriarAtpveComprador(cpf, codigoTransferenciaVeiculo, criarAtpveCompradorBody(idProva, "4"))
            } else {
                viewModel.updateModo(ModoReconehcimento.SUCESSO)
            }
        } else {
            viewModel.updateModo(ModoReconehcimento.ERRO)
        }
    }

    LaunchedEffect(uiState.criarAtpveCompradorResponse) {
        val response = uiState.criarAtpveCompradorResponse ?: return@LaunchedEffect
        // Only the result code decides; the body of the ATPV-e response is not read.
        viewModel.updateModo(
            if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value) ModoReconehcimento.SUCESSO
            else ModoReconehcimento.ERRO
        )
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // INICIAL and ANALISE both fall under else and show the analysing text.
            Text(
                text = when (uiState.modo) {
                    ModoReconehcimento.SUCESSO -> "Está tudo certo, podemos continuar"
                    ModoReconehcimento.ERRO -> "Não identificamos a compatibilidade necessária em seu reconhecimento facial para o serviço.\n\nPor favor, atualize ou cadastre sua foto no site do Tribunal Superior Eleitoral - TSE."
                    else -> "Estamos analisando o resultado para continuar sua solicitação."
                },
                color = Neutral800,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
            // The spinner shows in the two modes that come before an outcome.
            if (uiState.modo == ModoReconehcimento.INICIAL || uiState.modo == ModoReconehcimento.ANALISE) {
                Spacer(modifier = Modifier.size(32.dp))
                CircularProgressWithIconComponent()
            }
        }
        // Buttons appear only once there is an outcome; INICIAL and ANALISE show none.
        when (uiState.modo) {
            ModoReconehcimento.SUCESSO -> CustomButton(
                text = "Continuar",
                iconResId = null,
                onClick = {
                    if (modoSelecionarSituacao == ModoSelecionarSituacao.COMPRADOR) {
                        // The buyer goes on to confirm the data with the proof id; the seller goes
                        // to the buyer's data with origem passed on.
                        navController.navigateToConfirmacaoDados(
                            codigoTransferenciaVeiculo, idProva!!, ModoSelecionarSituacao.COMPRADOR, obterTransf
                        )
                    } else {
                        navController.navigateToDadosComprador(codigoTransferenciaVeiculo, idProva!!, origem, obterTransf)
                    }
                },
                modifier = Modifier.height(40.dp).fillMaxWidth().clip(RoundedCornerShape(34.dp)),
                backgroundColor = Brand600,
                contentColor = Neutral100
            )
            ModoReconehcimento.ERRO -> Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                CustomButton(
                    text = "Acessar site TSE",
                    iconResId = R.drawable.icon_acesar_tse,
                    onClick = {
                        try {
                            // With no app able to open the link, ActivityNotFoundException is
                            // caught and the tap does nothing.
                            context.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tse.jus.br/servicos-eleitorais/autoatendimento-eleitoral#/atendimento-eleitor"))
                            )
                        } catch (e: ActivityNotFoundException) {
                        }
                    },
                    modifier = Modifier.height(40.dp).fillMaxWidth().clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
                CustomButton(
                    text = "Voltar para o início",
                    iconResId = R.drawable.icon_voltar,
                    onClick = { navController.navigateToHome() },
                    modifier = Modifier.height(40.dp).fillMaxWidth().clip(RoundedCornerShape(34.dp))
                )
            }
            else -> {}
        }
    }
}

/**
 * Starts BCCFace the way the reconv face check does; the cropped face goes to onPhotoCapture as a
 * request body of at most 300 KB, and an abort or a missing photo calls onAbort.
 */
private fun iniciarCaptura(
    context: android.content.Context,
    onPhotoCapture: (RequestBody) -> Unit,
    onAbort: () -> Unit
) {
    // An exception thrown while building or starting the capture is shown in a toast with its
    // message and then handled as an abort, so the screen does not stay waiting for a photo.
    try {
        BCCFaceBuilder(context, object : BCCFaceDelegate {
            // An abort from the library goes to onAbort unchanged.
            override fun faceCaptureDidAbort(analytics: BCCFaceReturnAnalytics) {
                onAbort()
            }

            override fun faceCaptureDidFinish(data: BCCFaceReturnData, analytics: BCCFaceReturnAnalytics) {
                // Only the cropped photo is used; when it is missing, a toast is shown and the
                // case is handled as an abort.
                data.croppedPhoto?.let {
                    // 300 * 1024 = 307200 bytes is the limit bitmapToRequestBody aims for.
                    onPhotoCapture(bitmapToRequestBody(it, 300 * 1024))
                } ?: run {
                    Toast.makeText(context, "Falha ao capturar a foto.", Toast.LENGTH_SHORT).show()
                    onAbort()
                }
            }
        })
            .setInstructionEnable(false)
            .setReviewEnable(false)
            .removeSpeech()
            .forceLanguage(BCCFaceAPI.BCCLanguages.ptBR)
            .buildRotationCheck(arrayListOf(HeadRotationCheck.rightRotation), 5f)
            .removeSmileCheck()
            .initializeCapture()
    } catch (e: Exception) {
        Toast.makeText(context, "Erro ao iniciar a captura: ${e.message}", Toast.LENGTH_SHORT).show()
        onAbort()
    }
}

/**
 * The bitmap as a JPEG in Base64 (Base64.DEFAULT, so with line breaks).
 */
fun bitmapToBase64(bitmap: Bitmap): String {
    // Compressed once at quality 100 with no size limit, unlike bitmapToRequestBody.
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
}

/**
 * Halves the width and height of a Base64 image and encodes it again as a JPEG of quality 80.
 */
fun reduzirImagemBase64(base64: String): String {
    // Decoded with the same DEFAULT flags the encoders here use; text that is not valid Base64
    // makes Base64.decode throw IllegalArgumentException.
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    // Bytes that do not form an image give null, and the input comes back unchanged.
    val original = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return base64
    // Integer halving with a floor of 1: 1001 x 800 becomes 500 x 400 and a 1 x 1 image stays 1 x
    // 1; true asks for filtered scaling.
    val reduzida = Bitmap.createScaledBitmap(
        original,
        (original.width / 2).coerceAtLeast(1),
        (original.height / 2).coerceAtLeast(1),
        true
    )
    val stream = ByteArrayOutputStream()
    reduzida.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
}

/**
 * The bitmap as a JPEG request body, lowering the quality in steps of 10 until it fits in
 * tamanhoMaximo bytes (or the quality reaches 10).
 */
fun bitmapToRequestBody(bitmap: Bitmap, tamanhoMaximo: Int): RequestBody {
    // Qualities tried are 100, 90, ..., 10, so there are at most ten compressions.
    var qualidade = 100
    var bytes: ByteArray
    // Example with tamanhoMaximo 307200: 500000 bytes at quality 100 loops again, 280000 bytes at
    // 90 stops the loop, and the quality 90 bytes are returned.
    do {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, qualidade, stream)
        bytes = stream.toByteArray()
        // The decrement comes after the compression, so once 10 has been tried the value is 0 and
        // the loop ends; those last bytes are returned even if they are still over tamanhoMaximo.
        qualidade -= 10
    } while (bytes.size > tamanhoMaximo && qualidade >= 10)
    return bytes.toRequestBody("image/jpeg".toMediaType())
}
