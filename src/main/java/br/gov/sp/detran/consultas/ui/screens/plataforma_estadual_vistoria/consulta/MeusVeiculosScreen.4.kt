package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoEvento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.BuscarDocumentoVistoriaResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ConsultarPagamentoRestituidoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ListarPagamentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.ModoSelecionarTela
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.SolicitarRestituicaoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi

import java.io.File

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MeusVeiculosScreen(
    paddingValues: PaddingValues,
    viewModel: ConsultarPagamentoViewModel = hiltViewModel()
) {
    // ===== ESTADO GERAL =====
    var pagamentosResponse by remember { mutableStateOf<ListarPagamentoResponse?>(null) }
    var textoFiltroCpf by remember { mutableStateOf("") }
    var mostrarExclusao by remember { mutableStateOf(false) }
    var mostrarValidacao by remember { mutableStateOf(false) }
    var textoFiltroModelo by remember { mutableStateOf("") }
    var textoFiltroFabricacao by remember { mutableStateOf("") }
    var situacaoSelecionada by remember { mutableStateOf("") }

    var modoTela by remember { mutableStateOf(ModoSelecionarTela.LISTA_PAGAMENTOS) }

    var mostrarRestituicao by remember { mutableStateOf(false) }
    var mostrarConfirmacao by remember { mutableStateOf(false) }
    var mostrarRestituido by remember { mutableStateOf(false) }

    // ===== ESTADO RESTITUIÇÃO =====
    var solicitarRestituicaoResponse by remember { mutableStateOf<SolicitarRestituicaoResponse?>(null) }
    var pagamentoRestituido by remember { mutableStateOf<ConsultarPagamentoRestituidoResponse?>(null) }
    var documentoRestituido by remember { mutableStateOf<BuscarDocumentoRestituidoResponse?>(null) }

    // ===== ESTADO PDF (VISTORIA) =====
    var carregarDocumentoEvento by remember { mutableStateOf<DocumentoEvento?>(null) }
    var mostrarPdf by remember { mutableStateOf(false) }
    var pdfHelper by remember { mutableStateOf<PdfRendererHelper?>(null) }
    var paginaAtual by remember { mutableStateOf(0) }
    var arquivoPdf by remember { mutableStateOf<File?>(null) }

    // ===== ESTADO API VISTORIA =====
    var documentoVistoria by remember { mutableStateOf<BuscarDocumentoVistoriaResponse?>(null) }
    var mostrarVistoria by remember { mutableStateOf(false) }

    // ===== ESTADO PAGAMENTO =====
    var pagamentoItem by remember { mutableStateOf<PagamentoItem?>(null) }
    var mostrarPagamento by remember { mutableStateOf(false) }
    val uiStatePagamento by viewModel.pagamentoUIState.collectAsState()
    val listaPagamentos by viewModel.listaPagamentosPaginada.collectAsState()
    var paginaLista by remember { mutableStateOf(0) }

    // Opens a new renderer whenever another PDF file is loaded
    LaunchedEffect(arquivoPdf) {
        // Runs only when arquivoPdf changes. The previous renderer is closed before the new one
        // replaces it, and the page resets to 0 so it cannot point past the end of a shorter
        // document. Setting arquivoPdf to null leaves the current renderer open.
        arquivoPdf?.let { arquivo ->
            pdfHelper?.close()
            pdfHelper = PdfRendererHelper(arquivo)
            paginaAtual = 0
        }
    }

    // Children stack in order: backdrop, then the scrolling content, then the error overlay on
    // top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1A1A2E))
            .padding(paddingValues)
    ) {
        PrincipalDestaqueBackdrop()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            Column(
                Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 12.dp)
            ) {
                Text("Meus Veículos", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Consulte os pagamentos e documentos dos seus veículos",
                    color = Color(0xFF9E9E9E),
                    fontSize = 14.sp
                )
            }

            LegendaForte("Filtrar por situação", icon = Icons.Outlined.Info)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // These ids must match the strings compared below when choosing which input field
                // to show.
                val situacoes = listOf(
                    "modelo" to "Modelo",
                    "fabricacao" to "Fabricação"
                )

                situacoes.forEach { (id, nome) ->
                    FilterChip(
                        selected = situacaoSelecionada == id,
                        onClick = {
                            situacaoSelecionada = if (situacaoSelecionada == id) "" else id
                        },
                        label = {
                            Text(
                                text = nome,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = Color(0xFF2C2C44),
                            labelColor = Color(0xFFFF8DA1),
                            selectedContainerColor = Color(0xFFD81B60),
                            selectedLabelColor = Color.White,
                        ),
                        shape = RoundedCornerShape(12.dp),
                        border = null,
                        enabled = true
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Switching chips hides the other field but keeps its text, so APLICAR FILTROS sends
            // both the model and the year when both were typed.
            if (situacaoSelecionada == "modelo") {
                InputCampo(
                    label = "Filtrar por Modelo",
                    placeholder = "Ex: Gol, Civic, Onix...",
                    value = textoFiltroModelo,
                    onValueChange = { textoFiltroModelo = it },
                )
            }

            if (situacaoSelecionada == "fabricacao") {
                InputCampo(
                    label = "Filtrar por Ano",
                    placeholder = "Ex: 2024, 2023...",
                    value = textoFiltroFabricacao,
                    onValueChange = { textoFiltroFabricacao = it },
                )
            }

            if (situacaoSelecionada.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Clears the texts and the selection without calling aplicarFiltros, so the
                    // list keeps the last applied filter until the next apply or reload.
                    CtaCinzaRaioEntalhado(
                        text = "LIMPAR",
                        onClick = {
                            textoFiltroModelo = ""
                            textoFiltroFabricacao = ""
                            situacaoSelecionada = ""
                        }
                    )

                    CtaEntalhado(
                        text = "APLICAR FILTROS",
                        onClick = {
                            viewModel.aplicarFiltros(
                                cpf = textoFiltroCpf.ifEmpty { null },
                                anoFab = textoFiltroFabricacao.ifEmpty { null },
                                modelo = textoFiltroModelo.ifEmpty { null },
                            )
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Any other mode renders nothing in this area.
            when (modoTela) {
                ModoSelecionarTela.LISTA_PAGAMENTOS ->
                    ListaVeiculos(pagamentos = listaPagamentos)

                ModoSelecionarTela.SEM_PAGAMENTOS ->
                    EmptyView(
                        onRetry = { viewModel.recarregar() },
                        modifier = Modifier.fillMaxSize()
                    )

                else -> Unit
            }
        }

        when {
            // Drawn last inside the Box, so it covers the backdrop and the scrolling content while
            // an error is present. Retry reloads first and then clears the error.
            uiStatePagamento.erros != null -> {
                ErrorView(
                    onBackToHome = {
                        viewModel.limparErros()
                    },
                    onRetry = {
                        viewModel.recarregar()
                        viewModel.limparErros()
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

@Composable
fun ListaVeiculos(
    pagamentos: List<PagamentoItem>,
) {
    var statusApi by remember { mutableStateOf<StatusApi?>(null) }
    var filtroPagamento by remember { mutableStateOf(FiltroPagamento.todos) }
    var filtroAtivo by remember { mutableStateOf(false) }

    // hiltViewModel() resolves against the same ViewModelStoreOwner as the screen's default
    // argument, so this is the same instance and shares its loading and error state unless the
    // screen was given a different one.
    val viewModelPagamento: ConsultarPagamentoViewModel = hiltViewModel()
    val uiStateConsulta by viewModelPagamento.pagamentoUIState.collectAsState()

    // Order matters: loading is checked before errors, so an error is shown only once loading has
    // finished, and the empty view appears only when the list is empty and there is neither
    // loading nor an error.
    when {
        pagamentos.isEmpty() && uiStateConsulta.carregando ->
            LoadingView(modifier = Modifier.fillMaxSize())

        pagamentos.isEmpty() && uiStateConsulta.erros != null -> {
            ErrorView(
                message = uiStateConsulta.erros.orEmpty(),
                onRetry = { viewModelPagamento.recarregar() },
                modifier = Modifier.fillMaxSize()
            )
        }

        // Reached only when the list is empty and there is no error, because the error branch
        // above wins first.
        pagamentos.isEmpty() && !uiStateConsulta.carregando ->
            EmptyView(
                onRetry = { viewModelPagamento.recarregar() },
                modifier = Modifier.fillMaxSize()
            )
    }
}

enum class FiltroPagamento {
    todos, placa, esferal
}
