/*
 * Shows the step where the user says whether they are selling or buying a vehicle, and gates
 * moving on by the account's trust level. On entry it asks ConfiabilidadeViewModel for that level
 * once. When a successful, non-empty response reaches its uiState, it passes the data to
 * salvarConfiabilidade. Each tap that would move on compares obterConfiabilidade() with BRONZE:
 * bronze opens a bottom sheet that leads home or to a dialog opening an external page, and any
 * other value goes to the vehicle-selection screen. A job started on entry runs collectOnboarding
 * with a counter that decides whether an info button to the onboarding screen appears.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertBottomSheetConfiabilidade
import br.gov.sp.detran.consultas.ui.componets.AlertaRedirecionamento
import br.gov.sp.detran.consultas.ui.componets.CardVeiculoComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboardingTransferencia
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToSelecionarVeiculo
import br.gov.sp.detran.consultas.ui.theme.brand400
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.confiabilidade.ConfiabilidadeViewModel

import kotlinx.coroutines.launch

@Composable
fun SelecionarSituacaoScreen(modifier: Modifier = Modifier, navController: NavController) {
    val context = LocalContext.current
    // Null until a card or row is tapped; while null, Continuar does nothing and is drawn in
    // brand400.
    var selectedOption by remember { mutableStateOf<ModoSelecionarSituacao?>(null) }
    val coroutineScope = rememberCoroutineScope()
    // Handed to collectOnboarding as the state object itself, not its value, so writes made there
    // are seen by the check that shows the info button.
    var countAcesso = remember { mutableStateOf(0) }
    // A second remembered scope, separate from coroutineScope; both are cancelled when this screen
    // leaves composition.
    val lifecycleScope = rememberCoroutineScope()
    var showAlertService by remember { mutableStateOf(false) }
    var showDAlertRedirect by remember { mutableStateOf(false) }

    // viewModel() returns the instance already held by the current ViewModelStoreOwner, so the
    // factory is used only the first time and recompositions share one view model.
    val confiabilidadeViewModel: ConfiabilidadeViewModel =
        viewModel(
            factory = ConfiabilidadeViewModelFactory(context)
        )

    // Each new uiState value recomposes the screen and can restart the effect keyed on
    // confiabilidadeResponse.
    val uiState by confiabilidadeViewModel.uiState.collectAsState()
    // Asked once per entry: called straight from composition, each state change it causes would
    // recompose the screen and send the request again.
    LaunchedEffect(Unit) {
        confiabilidadeViewModel.getConfiabilidade()
    }

    // Keyed on the response, so it runs again only when a different response value arrives, not on
    // every recomposition. A null response does nothing.
    LaunchedEffect(uiState.confiabilidadeResponse) {

        uiState.confiabilidadeResponse?.let { confiabilidadeResponse ->

            if (confiabilidadeResponse.resultCode == DesenvService.ResultCode.SUCESS.value &&
                confiabilidadeResponse.data?.isNotEmpty() == true
            ) {
                // The data?.isNotEmpty() == true test is false for both null and empty data, so
                // this !! is reached only when data is present.
                confiabilidadeViewModel.salvarConfiabilidade(confiabilidadeResponse.data!!)
            }
        }
    }
    // Always composed and shown through the show flag. Every exit first clears the flag. Saiba
    // mais hands over to the redirect dialog, and Fechar leaves for home.
    AlertBottomSheetConfiabilidade(
        show = showAlertService,
        onDismiss = {
            showAlertService = false
        },
        onNavigateToSaibaMais = {
            showAlertService = false
            showDAlertRedirect = true
        },
        onNavigateToFechar = {
            showAlertService = false
            navController.navigateToHome()

        }
    )

    // Raised only from the bottom sheet's Saiba mais action.
    if(showDAlertRedirect){
        AlertaRedirecionamento(
            onDismiss = {showDAlertRedirect = false},
            onConfirm = {
                showDAlertRedirect = false
                val urlSiteAumentarConfiabilidade = Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://www.gov.br/governodigital/pt-br/conta-gov-br/saiba-mais-sobre-os-niveis-da-conta-govbr"))
                try {
                    // If no installed app can handle ACTION_VIEW for the page, the exception is
                    // caught and nothing else happens. The dialog has already been closed.
                    context.startActivity(urlSiteAumentarConfiabilidade)
                } catch (e: ActivityNotFoundException) {
                }
            })
    }
    // The effect only starts a job in lifecycleScope and returns at once. The Unit key means it is
    // not restarted, and the job ends when that remembered scope is cancelled.
    LaunchedEffect(Unit) {
        lifecycleScope.launch {
            collectOnboarding(context, navController, coroutineScope, countAcesso)
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.SpaceBetween
    ) {

        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Selecione o que você está fazendo hoje",
                color = neutral800,
                style = MaterialTheme.typography.bodyLarge,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.size(16.dp))

        // The card inside only marks the selection. This row-level click also checks the trust
        // level and may navigate.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                .clickable {
                    // Tapping the row navigates at once with this mode, after the same trust-level
                    // check that Continuar applies. The !! holds because the option is
                    // assigned just above.
                    selectedOption = ModoSelecionarSituacao.VENDEDOR
                    // The comparison ignores case, so "bronze" or "Bronze" also open the sheet.
                    // Any other value, including an empty one, navigates.
                    if (confiabilidadeViewModel.obterConfiabilidade().uppercase() == "BRONZE") {
                        showAlertService = true
                    } else {
                        navigateToSelecionarVeiculo(
                            navController = navController,
                            modoSelecionarSituacao = selectedOption!!
                        )
                    }

                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // isSelected compares against selectedOption, so tapping the other card moves the
            // highlight.
            CardVeiculoComponent(
                title = "Sou vendedor",
                imageResource = R.drawable.ic_car_1,
                onClick = { selectedOption = ModoSelecionarSituacao.VENDEDOR },
                isSelected = selectedOption == ModoSelecionarSituacao.VENDEDOR
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .clickable {
                    // Same as the seller row: this path navigates at once with COMPRADOR after
                    // the trust-level check that Continuar applies.
                    selectedOption = ModoSelecionarSituacao.COMPRADOR
                    // Same case-insensitive test as the seller row. Any non-bronze value navigates
                    // with COMPRADOR.
                    if (confiabilidadeViewModel.obterConfiabilidade().uppercase() == "BRONZE") {
                        showAlertService = true
                    } else {
                        navigateToSelecionarVeiculo(
                            navController = navController,
                            modoSelecionarSituacao = selectedOption!!
                        )
                    }

                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CardVeiculoComponent(
                title = "Sou comprador",
                imageResource = R.drawable.icon_dinherio,
                onClick = { selectedOption = ModoSelecionarSituacao.COMPRADOR },
                isSelected = selectedOption == ModoSelecionarSituacao.COMPRADOR
            )
        }
        Spacer(modifier = Modifier.weight(1f))

        // Compared on every recomposition. For example, values 0 and 1 hide the button, while 2 or
        // more show it.
        if (countAcesso.value >= 2) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                // Tapping the 48dp circle opens the onboarding screen again, without any
                // trust-level check.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clickable {
                            navController.navigateToOnboardingTransferencia()
                        }
                        .background(brand600, shape = CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_informativo),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = neutral100
                    )
                }
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Its colour and its action both follow selectedOption: for example, a null
                // selection gives brand400 and the tap is ignored, while COMPRADOR or VENDEDOR
                // give brand600.
                CustomButton(
                    text = "Continuar",
                    iconResId = null,
                    onClick = {
                        selectedOption?.let {
                            // Read at tap time rather than composition time, so it reflects
                            // whatever salvarConfiabilidade has stored by the moment of the tap.
                            val status = confiabilidadeViewModel.obterConfiabilidade().uppercase()
                            // Bronze-level accounts are asked to raise their trust level first
                            if(status == "BRONZE"){
                                showAlertService = true
                            }else{
                                // it is the non-null selectedOption captured by let, so no !! is
                                // needed here.
                                navigateToSelecionarVeiculo(
                                    navController = navController,
                                    modoSelecionarSituacao = it
                                )
                            }

                        }
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = if (selectedOption == ModoSelecionarSituacao.COMPRADOR || selectedOption == ModoSelecionarSituacao.VENDEDOR) brand600 else brand400,
                    contentColor = neutral100
                )
            }
        }
    }
}

@Preview
@Composable
private fun SelecionarSituacaoScreenPreview() {
    val context = LocalContext.current
    // A plain NavController built from the preview context, with no graph set, so the composable
    // can render without a host.
    val navController = NavController(context)
    SelecionarSituacaoScreen(navController = navController)
}


/**
 * Builds an obterTransf with fixed values passed by position, so each value must stay in the order
 * of that constructor's parameters. Reordering them shifts every later field.
 */
fun mock(): obterTransf = obterTransf(
    "123456",
    "ABC1D23",
    "01",
    "TRF20251003",
    "45000.00",
    "Apto 101",
    "CRV998877",
    "Automóvel",
    "SP",
    "02",
    "987654",
    "true",
    "Preto",
    true,
    "Passeio",
    "João da Silva",
    "ATPVE12345",
    "01",
    "comprador@email.example",
    "SP",
    "ATP9999",
    "11999998888",
    "Gasolina",
    "São Paulo",
    "25000",
    "COMP123",
    "2021",
    "SP",
    "2022",
    "3550308",
    "REN123456789",
    "PROVA123",
    "Centro",
    "01",
    "2025-10-03T12:00:00",
    "VW",
    "São Paulo",
    "Sim",
    "Carro",
    "Volkswagen",
    "CRLV12345",
    "Maria Oliveira",
    "2025",
    "9BWZZZ377VT004251",
    "T123456789",
    "01001000",
    "11988887777",
    "01",
    "PROVAVEND123",
    "Hatch",
    "01",
    "vendedor@email.example",
    "VEND123",
    "DESP9999",
    "Rua Exemplo, 123",
    "3550308",
    "ASSINCOMP123",
    1,
    "APP",
    "2025-10-03",
    "Aceito",
    true
)
