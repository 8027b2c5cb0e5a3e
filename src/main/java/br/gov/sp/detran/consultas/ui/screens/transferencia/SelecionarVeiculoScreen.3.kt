package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.ListaVeiculosTdvComponent
import br.gov.sp.detran.consultas.ui.componets.transferencia.AlertBottomSheetComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAssinatura
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToCompraDoVeiculo
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmacaoDados
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToReconhecimentoFacial
import br.gov.sp.detran.consultas.ui.theme.brand400
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.SelecionarVeiculoViewModel
import com.google.gson.Gson

// Lists the vehicles a buyer can pick, shows the sheet and alert for verification errors,
// and routes to the next step of the transfer.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListaVeiculosComprador(
    controller: NavController?,
    listVeiculo: List<obterTransf>,
    viewModel: SelecionarVeiculoViewModel
) {


    // Holds the selected vehicle itself, not a position, or null when nothing is chosen. Continuar
    // does nothing while it is null.
    var selectedItemIndex by remember { mutableStateOf<obterTransf?>(null) }
    // The sheet opens straight to full height, with no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var openBottomSheet by remember { mutableStateOf(false) }
    var titleAlert by remember { mutableStateOf("") }
    var descricaoSheet   by remember { mutableStateOf(AnnotatedString("")) }
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()
    var showAlertService by remember { mutableStateOf(false) }
    var mensagemRetorno by remember { mutableStateOf("") }
    // stringResource is composable, so it is read here during composition. The LaunchedEffect
    // block cannot call it.
    val mensagemErro = stringResource(R.string.erro_generico)



    // Keyed on the response object, so this runs once per new verification result. Both success
    // and error responses land here. The screen only reacts to the result of the check started by
    // the Continuar button.
    LaunchedEffect(uiState.verificarErroResponse) {
        uiState.verificarErroResponse?.let {

            // The range is inclusive, so SUCESS, CREATED and any code between them count as
            // success. Every other code is treated as an error, and its message is parsed as JSON.
            if (it.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.CREATED.value) {

                // The user may have deselected the vehicle while the check was running. In that
                // case the stored response is cleared and nothing navigates.
                if (selectedItemIndex != null) {
                    val verificarObtemTransf = selectedItemIndex

                    // Operator precedence groups this as (no transfer code and origem 2, 3 or 4)
                    // or origem 6. Origem 6 always lands on confirmation here, because it only
                    // reaches this effect after the server check started from the button. A null
                    // origem or estado throws at !!.
                    if ((verificarObtemTransf!!.codigoTransferenciaVeiculo.isNullOrEmpty() &&
                            (verificarObtemTransf.origem!!.toInt() == 2 || verificarObtemTransf.origem!!.toInt() == 3 || verificarObtemTransf.origem!!.toInt() == 4)) ||
                        verificarObtemTransf.origem!!.toInt() == 6
                    ) {
                        // codigoTransferenciaVeiculo is always sent as "" on this path, even for
                        // origem 6, and flag = true is set only here. codigoProvaVida falls back
                        // to "" when null.
                        controller!!.navigateToConfirmacaoDados(
                            codigoTransferenciaVeiculo =
                                "",
                            codigoProvaVida =
                                verificarObtemTransf.codigoProvaVidaComprador ?: "",
                            obterTransf = verificarObtemTransf,
                            flag = true,
                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                        )

                    } else {
                        // Estados 3, 7 and 8 go to the purchase screen whatever the proof-of-life
                        // code is. Estado 9 needs codigoProvaVidaComprador to differ from "". A
                        // null code also passes that test, because null != "" is true.
                        if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                            controller!!.navigateToCompraDoVeiculo(
                                obterTransf = verificarObtemTransf,
                                modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                            )
                        } else {
                            // Estado 4 with a proof-of-life code resumes at confirmation with the
                            // existing transfer. Both codes must be non-null here, or the !!
                            // throws.
                            if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                controller!!.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo =
                                        verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                    codigoProvaVida =
                                        verificarObtemTransf.codigoProvaVidaComprador!!,
                                    obterTransf = verificarObtemTransf,
                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                )
                            } else {
                                if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                    // codigoTransferenciaVeiculo must be non-null here; the !!
                                    // throws on null.
                                    controller!!.navigateToAssinatura(
                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                        obterTransferencia = verificarObtemTransf
                                    )
                                } else {
                                    // Estado 6 with a proof-of-life code means the buyer's part is
                                    // done. The user sees a completion screen instead of another
                                    // step.
                                    if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                        val descricaoCompra = buildAnnotatedString {
                                            append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                            withStyle(
                                                style = SpanStyle(
                                                    fontSize = 16.sp,
                                                    fontFamily = openSansFontFamily,
                                                    fontWeight = FontWeight.SemiBold
                                                )
                                            ) {
                                                append("aguardar que ela confirme a venda do veículo")
                                            }
                                            append(" para continuar o processo de transferência.")
                                        }

                                        // Only the plain text of descricaoCompra is passed on.
                                        // AnnotatedString.toString() returns the text alone, so
                                        // the SemiBold span built above does not travel with it.
                                        controller!!.navigateToConcluirTransferencia(
                                            titulo = "Sua intenção de compra do veículo foi concluída",
                                            descricao = descricaoCompra.toString()
                                        )

                                    } else {
                                        // This is the fallback for any other estado, and for
                                        // estados 4, 5, 6 and 9 whose proof-of-life code is "". It
                                        // requires a non-null codigoTransferenciaVeiculo.
                                        controller!!.navigateToReconhecimentoFacial(
                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                            codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                            origem = verificarObtemTransf.origem!!.toInt()
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Clears the stored response without routing.
                    viewModel.resetVerificarErro()
                }


            } else {

                // A body that is not valid JSON makes fromJson throw. A null message makes it
                // return null, so the field access below throws. Either case reaches the outer
                // catch and shows the generic message.
                try {
                    val erroResponse = Gson().fromJson(
                        it.message, ErrorResponseTransf::class.java
                    )

                    // The error is matched by exact string on error.message. Only these two values
                    // open the bottom sheet; any other value shows the alert dialog.
                    if (erroResponse.error.message == "DuasAssinaturasError") {
                        openBottomSheet = true
                        titleAlert = "Transferência digital indisponível: falta de assinatura"
                        descricaoSheet = buildAnnotatedString {
                            append("Para este serviço, é obrigatório que o cartório tenha comunicado a assinatura tanto do comprador quanto do vendedor.\n\n")
                            append("Não foi localizada uma assinatura. Portanto, para realizar sua transferência o comprador precisa solicitar transferência pelo serviço ")
                            withStyle(
                                style =  SpanStyle(fontWeight = FontWeight.Bold,)){
                                append("Transferir Propriedade de Veículo Registrado em São Paulo.")
                            }
                        }
                    } else {
                        if (erroResponse.error.message == "DuasPessoasFisicasError") {
                            openBottomSheet = true
                            titleAlert = "Transferência digital indisponível: requisito de pessoas físicas não atendido"
                            descricaoSheet = buildAnnotatedString {
                                append("Este serviço é destinado ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("exclusivamente ")
                                }
                                append("quando o comprador e vendedor são ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("pessoas físicas.")
                                }
                                append("Caso uma das partes for uma empresa(pessoa jurídica), solicite a transferência pelo serviço ")
                                withStyle(
                                    style = SpanStyle(fontWeight = FontWeight.Bold)
                                ){
                                    append("Transferir Propriedade de Veículo Registrado em São Paulo.")
                                }

                            }

                        } else {

                            // The flag is set before detail is read, so the alert still appears if
                            // reading detail fails.
                            showAlertService = true

                            try {
                                mensagemRetorno = erroResponse.error.detail

                            } catch (e: Exception) {
                                // If reading detail throws, the generic message is used, so the
                                // alert is never shown with an empty body.
                                mensagemRetorno = mensagemErro

                            }
                        }
                    }


                } catch (_: Exception) {
                    // Any parsing failure shows the same generic alert.
                    showAlertService = true
                    mensagemRetorno = mensagemErro

                }

            }
        }
    }


    // Both sheet buttons close the sheet before leaving, so it is not left open when the user
    // comes back.
    if (openBottomSheet) {
        AlertBottomSheetComponent(
            bottomSheetState = sheetState,
            onDismissRequest = { openBottomSheet = false },
            title = titleAlert,
            description = descricaoSheet,
            btm1Voltar = "Solicitar serviço",
            onCcourBtm1Voltar = {
                openBottomSheet = false
                val url =
                    "https://operacoes.sp.gov.br/DetranWeb/login?redirect=/DetranWeb/transferenciaPropriedadeVeiculo&auth=false"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            },
            btm2Voltar = "Retornar para a tela inicial",
            onCcourBtm2Voltar = {
                openBottomSheet = false
                controller!!.navigateToHome()

            }
        )

    }


    // Closing the alert also pops this screen off the back stack, so the user returns to the
    // previous step.
    if (showAlertService) {
        AlertComponent(
            onCallback = {
                showAlertService = false
                controller!!.popBackStack()
            },
            title = "Aviso",
            message = mensagemRetorno,
            messageBtm = "Fechar",
            typeList = false
        )

    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)


    ) {

        // The 80 dp bottom padding keeps the list clear of the Continuar button, which is drawn
        // over the bottom of the Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            EscolherVeiculo(0)
            Text(
                text = "Qual veículo está sendo comprado?",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                ),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp)
            )

            Spacer(modifier = Modifier.size(16.dp))

            // Tapping the vehicle that is already selected (compared with ==) clears the
            // selection. Tapping another one replaces it, so at most one vehicle is selected.
            ListaVeiculosTdvComponent(
                listaveiculo = listVeiculo,
                onSelecionado = { verificaItemobterTransf ->
                    selectedItemIndex =
                        if (selectedItemIndex == verificaItemobterTransf) {
                            null
                        } else {
                            verificaItemobterTransf
                        }

                },
            ) {}

            Spacer(modifier = Modifier.size(330.dp))

        }


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Routing is decided on the client for every case except origem 6 with estado 7.
                CustomButton(
                    text = "Continuar",
                    imageVector = null,
                    onClicked = {
                        if (selectedItemIndex != null) {
                            val verificarObtemTransf = selectedItemIndex

                            // Unlike the effect above, origem 6 is left out of this first test.
                            // Origem 6 is handled below so that estado 7 can go through the server
                            // check before any navigation.
                            if (verificarObtemTransf!!.codigoTransferenciaVeiculo.isNullOrEmpty() &&
                                (verificarObtemTransf.origem!!.toInt() == 2 || verificarObtemTransf.origem!!.toInt() == 3 || verificarObtemTransf.origem!!.toInt() == 4)
                            ) {
                                controller!!.navigateToConfirmacaoDados(
                                    codigoTransferenciaVeiculo =
                                        "",
                                    codigoProvaVida =
                                        verificarObtemTransf.codigoProvaVidaComprador ?: "",
                                    obterTransf = verificarObtemTransf,
                                    flag = true,
                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                )

                            } else {
                                // Apart from estado 7, origem 6 follows the same estado table as
                                // the other origens below.
                                if (verificarObtemTransf.origem!!.toInt() == 6) {

                                    // Only origem 6 with estado 7 calls the view model instead of
                                    // navigating. The result comes back through
                                    // verificarErroResponse, and the LaunchedEffect above decides
                                    // the route.
                                    if (verificarObtemTransf.estado!!.toInt() == 7) {
                                        viewModel.getVerificaErro(verificarObtemTransf)
                                    } else {
                                        if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                                            controller!!.navigateToCompraDoVeiculo(
                                                obterTransf = verificarObtemTransf,
                                                modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                            )
                                        } else {
                                            if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                controller!!.navigateToConfirmacaoDados(
                                                    codigoTransferenciaVeiculo =
                                                        verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                    codigoProvaVida =
                                                        verificarObtemTransf.codigoProvaVidaComprador!!,
                                                    obterTransf = verificarObtemTransf,
                                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                                )
                                            } else {
                                                if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                    controller!!.navigateToAssinatura(
                                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                                        obterTransferencia = verificarObtemTransf
                                                    )
                                                } else {
                                                    if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                        val descricaoCompra = buildAnnotatedString {
                                                            append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                                            withStyle(
                                                                style = SpanStyle(
                                                                    fontSize = 16.sp,
                                                                    fontFamily = openSansFontFamily,
                                                                    fontWeight = FontWeight.SemiBold
                                                                )
                                                            ) {
                                                                append("aguardar que ela confirme a venda do veículo")
                                                            }
                                                            append(" para continuar o processo de transferência.")
                                                        }

                                                        controller!!.navigateToConcluirTransferencia(
                                                            titulo = "Sua intenção de compra do veículo foi concluída",
                                                            descricao = descricaoCompra.toString()
                                                        )

                                                    } else {
                                                        controller!!.navigateToReconhecimentoFacial(
                                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                            codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                            origem = verificarObtemTransf.origem!!.toInt()
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // This covers origens other than 6 that either already have a
                                    // transfer code or are not 2, 3 or 4. The estado table matches
                                    // the one in the LaunchedEffect.
                                    if (verificarObtemTransf.estado!!.toInt() == 3 || verificarObtemTransf.estado!!.toInt() == 7 || verificarObtemTransf.estado!!.toInt() == 8 || (verificarObtemTransf.estado!!.toInt() == 9 && verificarObtemTransf.codigoProvaVidaComprador != "")) {
                                        controller!!.navigateToCompraDoVeiculo(
                                            obterTransf = verificarObtemTransf,
                                            modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                        )
                                    } else {
                                        if (verificarObtemTransf.estado!!.toInt() == 4 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                            controller!!.navigateToConfirmacaoDados(
                                                codigoTransferenciaVeiculo =
                                                    verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                codigoProvaVida =
                                                    verificarObtemTransf.codigoProvaVidaComprador!!,
                                                obterTransf = verificarObtemTransf,
                                                modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR
                                            )
                                        } else {
                                            if (verificarObtemTransf.estado!!.toInt() == 5 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                controller!!.navigateToAssinatura(
                                                    modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                    codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!.toString(),
                                                    obterTransferencia = verificarObtemTransf
                                                )
                                            } else {
                                                if (verificarObtemTransf.estado!!.toInt() == 6 && verificarObtemTransf.codigoProvaVidaComprador != "") {
                                                    val descricaoCompra = buildAnnotatedString {
                                                        append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                                                        withStyle(
                                                            style = SpanStyle(
                                                                fontSize = 16.sp,
                                                                fontFamily = openSansFontFamily,
                                                                fontWeight = FontWeight.SemiBold
                                                            )
                                                        ) {
                                                            append("aguardar que ela confirme a venda do veículo")
                                                        }
                                                        append(" para continuar o processo de transferência.")
                                                    }

                                                    controller!!.navigateToConcluirTransferencia(
                                                        titulo = "Sua intenção de compra do veículo foi concluída",
                                                        descricao = descricaoCompra.toString()
                                                    )

                                                } else {
                                                    controller!!.navigateToReconhecimentoFacial(
                                                        modoSelecionarSituacoa = ModoSelecionarSituacao.COMPRADOR,
                                                        codigoTransferenciaVeiculo = verificarObtemTransf.codigoTransferenciaVeiculo!!,
                                                        origem = verificarObtemTransf.origem!!.toInt()
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = if (selectedItemIndex != null) {
                        // The darker brand colour marks that a vehicle is selected and Continuar
                        // will act. The button stays clickable either way.
                        brand600
                    } else {
                        brand400
                    },
                    colorText = neutral100
                )
            }

        }


    }


}
