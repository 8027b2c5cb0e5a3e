/*
 * Shows the result of a part lookup by part number. On entry it sends the view model a fetch for
 * numeroPeca, along with the qrCodeScan flag. Whenever the part in the state changes, it asks for
 * that part's files, and for engine blocks with a chassis it also asks for the engine block data.
 * Events flow into ResultadoPesquisaViewModel, and the screen redraws from its uiState.
 * ScreenStateHandler wraps the content and drives dismiss and retry from screenState. The two
 * bottom buttons lead back to the search screen or to home.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.app.Application

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.consultar_pecas.CardDataResult
import br.gov.sp.detran.consultas.ui.componets.consultar_pecas.ScreenStateHandler
import br.gov.sp.detran.consultas.ui.events.consultar_pecas.ResultadoPesquisaUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas.ResultadoPesquisaViewModel

@Composable
fun ResultadoPesquisaScreen(
    modifier: Modifier = Modifier,
    viewModel: ResultadoPesquisaViewModel = viewModel(),
    qrCodeScan: Boolean? = false,
    numeroPeca: String,
    onNavigateToConsultarPeca: () -> Unit = {},
    onNavigateToHome: (isLogged: Boolean) -> Unit = {}
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen only reacts to state
    // updates while it is visible.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // LoginDao takes an Application, which is why the context is cast here.
    val application = context.applicationContext as Application
    // This stays null when no user is stored. The home button treats a null cpf and an empty cpf
    // the same way, as not logged in.
    val cpf = LoginDao(application).getUser()?.cpf

    // Wraps the initial part fetch so the effect below needs only a single call.
    fun handleInit() {
        viewModel.onEvent(
            ResultadoPesquisaUiEvent.OnFetchConsultaPeca(
                numeroPeca,
                qrCodeScan
            )
        )
    }

    // Keyed on numeroPeca, this runs on first composition and again only when a different part
    // number is passed. Recomposing with the same number does not fetch again.
    LaunchedEffect(numeroPeca) {
        handleInit()
    }

    // Keyed on state.peca, this also runs on first composition, whatever peca holds at that
    // moment. The file request for numeroPeca is therefore sent at least once before the part has
    // loaded, and again on every later change of peca.
    LaunchedEffect(state.peca) {
        viewModel.onEvent(
            ResultadoPesquisaUiEvent.OnFetchConsultaArquivosPecas(
                numeroPeca
            )
        )

        // se for bloco do motor, consulta o bloco do motor
        state.peca?.let { peca ->
            if (peca.tipoPeca.trim().equals("Bloco do Motor", ignoreCase = true)
                && peca.chassi.isNotEmpty()
            ) {
                // The type check trims and ignores case, so " BLOCO DO MOTOR" matches. A part with
                // an empty chassi never triggers the engine block fetch.
                viewModel.onEvent(ResultadoPesquisaUiEvent.OnFetchConsultaBlocoMotor(peca.chassi))
            }
        }
    }

    // On dismiss, an error flagged isNotRedirect only resets the screen states so the user stays
    // here. Any other state returns to the search screen. Retry always navigates back instead of
    // fetching again.
    ScreenStateHandler(
        state = state.screenState,
        onDismiss = {
            if (state.screenState.isNotRedirect) {
                viewModel.onEvent(ResultadoPesquisaUiEvent.OnResetScreenStates)
            } else {
                onNavigateToConsultarPeca()
            }
        },
        onRetry = {
            onNavigateToConsultarPeca()
        },
        content = {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(neutral100)
            ) {
                // The 100dp spacer at the end lets the last card scroll above the button panel,
                // which is drawn over this column.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // A 48dp corner radius on a 48dp square produces a circle, and the 12dp
                        // padding leaves 24dp for the icon.
                        Box(
                            modifier = Modifier
                                .width(48.dp)
                                .height(48.dp)
                                .clip(RoundedCornerShape(48.dp))
                                .background(success400)
                                .padding(12.dp)
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Done,
                                contentDescription = "Done",
                                tint = success600
                            )
                        }

                        Text(
                            text = "Comercialização regulada pelo Detran-SP.",
                            style = typography.labelMedium,
                            textAlign = TextAlign.Center
                        )
                    }

                    // The card appears only once a part is present. Engine block data, images and
                    // the loading flags are passed through as they are, so the card shows each
                    // one's own loading state.
                    state.peca?.let { peca ->

                        /**
                         * Consulta peça
                         */
                        CardDataResult(
                            peca = peca,
                            blocoMotor = state.blocoMotor,
                            isLoadingImagem = state.isLoadingImagens,
                            isNotImages = state.isNotImages,
                            isLoadingBlocoMotor = state.isLoadingBlocoMotor,
                            imagens = state.imagens
                        )
                    }
                    Spacer(modifier = Modifier.height(100.dp))
                }

                // As the later child of the Box, this panel is drawn on top of the scrolling
                // column, pinned to the bottom.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    // The home button reports a logged-in user only when a non-empty cpf was read,
                    // for example "12345678900" gives true while null or "" gives false.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        /**
                         *  Pesquisar nova peça
                         */
                        Button(
                            text = "Pesquisar nova peça",
                            onClick = onNavigateToConsultarPeca
                        )

                        /**
                         *  Voltar para o inicio
                         */
                        Button(
                            text = "Voltar para o início",
                            iconResId = R.drawable.ic_arrow_back,
                            onClick = { onNavigateToHome(!cpf.isNullOrEmpty()) },
                            backgroundColor = neutral100,
                            borderColor = neutral400,
                            contentColor = neutral900
                        )
                    }
                }
            }
        }
    )
}
