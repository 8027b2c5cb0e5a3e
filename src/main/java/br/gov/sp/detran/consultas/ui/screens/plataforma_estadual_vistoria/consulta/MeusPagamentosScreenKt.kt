/*
 * Shows the user's payments as a sorted, paged list with a status chip filter and an advanced
 * filter sheet, loading every page through ConsultarPagamentoViewModel. ListaPagamentos keeps the
 * chosen status and the advanced filter in local state, and it reads the page number, last-page
 * flag, loading flag and UI state from the view model's flows. A status change or a sheet action
 * resets the view model's paging and asks for page 1. Scrolling to the end asks for currentPage +
 * 1 with the same filters. Every request goes through a private extension that maps the list's
 * argument names onto the view model's own.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.AlertBottomSheetFiltro
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.StatusApi
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel

import java.time.OffsetDateTime

/**
 * Owns the filter state but not the data: the parent passes in the payments, so this composable
 * only starts loads and renders what it receives. Both callbacks and the NavController go
 * unchanged to each row.
 */
@Composable
fun ListaPagamentos(
    pagamentos: List<PagamentoItem>,
    navController: NavController,
    viewmodel: ConsultarPagamentoViewModel,
    onSelecionarPagamento: (PagamentoItem) -> Unit,
    onResultado: (ResultadoListaPagamento) -> Unit

) {
    var filtroSelecionado by remember { mutableStateOf(StatusApi.TODOS) }
    // Advanced filter from the bottom sheet. Every request reads placa, renavam, token, the dates
    // (epoch millis) and the two check flags from here, and null strings or dates go out as empty
    // strings.
    var filtroAvancado by remember { mutableStateOf(value = FiltroPagamento()) }
    var showAlertFiltro by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The cast requires applicationContext to be an Application. LoginDao is built again on each
    // recomposition, and each request reads the CPF at the moment it is sent. The !! throws
    // NullPointerException when getUser returns null.
    val application = context.applicationContext as Application
    val dao = LoginDao(application)

    val listState = rememberLazyListState()
    // True once the last item of a non-empty list is visible
    val reachedEnd by remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItemsCount = layoutInfo.totalItemsCount
            // The footer is always an item, so the end counts as reached when the footer is
            // visible. With 100 payments there are 101 items, and the flag turns true once index
            // 100 shows. The empty placeholder plus the footer makes 2 items, so the flag is true
            // there too.
            totalItemsCount > 0 && lastVisibleIndex >= totalItemsCount - 1
        }
    }

    // currentPage feeds the next-page request. The isLoading flow gates paging, while
    // uiState.isLoading only decides whether an empty list shows the placeholder.
    val currentPage by viewmodel.currentPage.collectAsState()
    val isLastPage by viewmodel.isLastPage.collectAsState()
    val isLoading by viewmodel.isLoading.collectAsState()
    val uiState by viewmodel.uiState.collectAsState()

    // Both sheet actions store a copy of the returned filter, close the sheet, call resetPaginacao
    // and then fetch page 1, keeping the current status chip.
    if (showAlertFiltro) {
        // onRedefinir reads placa, renavam and token from its argument, and it reads the dates and
        // flags from filtroAvancado. filtroAvancado was just set from a copy of that same
        // argument, so both sources hold equal values.
        AlertBottomSheetFiltro(
            show = true,
            filtroInicial = filtroAvancado,
            onDismiss = { showAlertFiltro = false },
            onFiltrarClick = { aplicado ->
                filtroAvancado = aplicado.copy()
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    dao.getUser()!!.cpf,
                    false,
                    placaStr = filtroAvancado.placa ?: "",
                    renavamStr = filtroAvancado.renavam ?: "",
                    tokenCaptcha = filtroAvancado.token ?: "",
                    dataInicio = filtroAvancado.dataInicio?.let { toApiDate(it) } ?: "",
                    dataFim = filtroAvancado.dataFim?.let { toApiDate(it) } ?: "",
                    paginaLocal = 1,
                    tamanhoPaginaLocal = 100,
                    filtroIsento = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    checkedPlaca = filtroAvancado.checkedPlaca,
                    checkedRenavam = filtroAvancado.checkedRenavam
                )

            },
            onRedefinir = { filtro ->
                filtroAvancado = filtro.copy()
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    dao.getUser()!!.cpf,
                    false,
                    placaStr = filtro.placa ?: "",
                    renavamStr = filtro.renavam ?: "",
                    tokenCaptcha = filtro.token ?: "",
                    dataInicio = filtroAvancado.dataInicio?.let { toApiDate(it) } ?: "",
                    dataFim = filtroAvancado.dataFim?.let { toApiDate(it) } ?: "",
                    paginaLocal = 1,
                    tamanhoPaginaLocal = 100,
                    filtroIsento = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    checkedPlaca = filtroAvancado.checkedPlaca,
                    checkedRenavam = filtroAvancado.checkedRenavam
                )
            }
        )
    }

    // Ordenação final: mais novo -> mais antigo
    val pagamentosOrdenados = remember(pagamentos) {
        // Sorts newest first by paymentDate, parsed as an ISO offset date-time. Items with no date
        // compare as null and land last, and equal instants keep their order. A string that fails
        // to parse throws DateTimeParseException during composition. The sort is recomputed only
        // when pagamentos changes.
        pagamentos.sortedByDescending { item ->
            item.paymentDate?.let { OffsetDateTime.parse(it).toInstant() }
        }
    }

    // Keyed only on reachedEnd, so this runs only when the flag flips. If the end stays visible
    // after a page arrives, no further page is requested until the user scrolls away and back.
    // isLoading, isLastPage and currentPage are read as they are at launch. The next page uses
    // size 100, the same size every reset load uses for page 1.
    LaunchedEffect(reachedEnd) {
        if (reachedEnd && !isLoading && !isLastPage && pagamentos.isNotEmpty()) {
            viewmodel.getConsultarPagamento(
                dao.getUser()!!.cpf,
                false,
                placaStr = filtroAvancado.placa ?: "",
                renavamStr = filtroAvancado.renavam ?: "",
                tokenCaptcha = filtroAvancado.token ?: "",
                dataInicio = filtroAvancado.dataInicio?.let { toApiDate(it) } ?: "",
                dataFim = filtroAvancado.dataFim?.let { toApiDate(it) } ?: "",
                paginaLocal = currentPage + 1,
                tamanhoPaginaLocal = 100,
                filtroIsento = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                checkedPlaca = filtroAvancado.checkedPlaca,
                checkedRenavam = filtroAvancado.checkedRenavam
            )
        }
    }

    // Also runs on the first composition, which makes this the initial load. It is keyed only on
    // the status, so a sheet action or tapping the already selected chip does not restart it.
    LaunchedEffect(filtroSelecionado) {
        viewmodel.resetPaginacao()
        viewmodel.getConsultarPagamento(
            cpf = dao.getUser()!!.cpf,
            validarPagamento = false,
            placaStr = filtroAvancado.placa ?: "",
            renavamStr = filtroAvancado.renavam ?: "",
            tokenCaptcha = filtroAvancado.token ?: "",
            dataInicio = filtroAvancado.dataInicio?.let { toApiDate(it) } ?: "",
            dataFim = filtroAvancado.dataFim?.let { toApiDate(it) } ?: "",
            paginaLocal = 1,
            tamanhoPaginaLocal = 100,
            filtroIsento = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
            checkedPlaca = filtroAvancado.checkedPlaca,
            checkedRenavam = filtroAvancado.checkedRenavam
        )
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Últimos pagamentos",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = neutral800,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily
            )
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.filt_result),
                contentDescription = "Filtrar",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(8.dp))
            // Only the text opens the sheet; the icon beside it has no click handler.
            Text(
                text = "Filtrar por resultados",
                modifier = Modifier.clickable { showAlertFiltro = true },
                style = TextStyle(
                    color = colorResource(R.color.app_blue),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
        }
        Spacer(Modifier.height(12.dp))

        // Selecting a status replaces filtroSelecionado, which restarts the effect keyed on it and
        // reloads page 1.
        FiltroResultados(
            selected = filtroSelecionado,
            onSelected = { filtroSelecionado = it }
        )
        Spacer(Modifier.height(16.dp))

        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // While uiState is loading, an empty list renders no rows instead of the placeholder,
            // so only the footer remains.
            if (!uiState.isLoading && pagamentosOrdenados.isEmpty()) {
                item { ListaPagamentosVazia() }
            } else {
                items(pagamentosOrdenados) { pagamento ->
                    ListaPagamentosItem(
                        pagamento,
                        onSelecionarPagamento,
                        onResultado,
                        navController = navController
                    )
                }
            }
            // Added after both branches, so it is always the last item that the end check waits
            // for.
            item { ListaPagamentosRodape() }
        }
    }
}

/**
 * Wraps the Long extension so the nullable dates can be formatted inside let. A null date never
 * reaches it and is sent as an empty string.
 */
private fun toApiDate(millis: Long): String = millis.toApiDate()

/**
 * The list's named-argument form of ConsultarPagamentoViewModel.getConsultarPagamento: the CPF is
 * the document, the status filter the situação.
 */
private fun ConsultarPagamentoViewModel.getConsultarPagamento(
    cpf: String,
    validarPagamento: Boolean,
    placaStr: String,
    renavamStr: String,
    tokenCaptcha: String,
    dataInicio: String,
    dataFim: String,
    paginaLocal: Int,
    tamanhoPaginaLocal: Int,
    filtroIsento: String,
    checkedPlaca: Boolean?,
    checkedRenavam: Boolean?
) = getConsultarPagamento(
    documento = cpf,
    docProprietario = validarPagamento,
    placa = placaStr,
    renavam = renavamStr,
    token = tokenCaptcha,
    dataInicio = dataInicio,
    dataFim = dataFim,
    page = paginaLocal,
    pageSize = tamanhoPaginaLocal,
    situacao = filtroIsento,
    checkedPlaca = checkedPlaca,
    checkedRenavam = checkedRenavam
)

/**
 * Row drawn in place of the payments once loading has finished and no payment is present; it
 * receives this item scope.
 */
@Composable
private fun LazyItemScope.ListaPagamentosVazia() = ComposableSingletonsMeusPagamentosScreenKt.lambda_1(this)

/**
 * Wraps one payment in a single-element list and invokes the returned content with this item scope
 * at index 0. Each lazy item therefore draws exactly one payment with the screen's callbacks and
 * NavController.
 */
@Composable
private fun LazyItemScope.ListaPagamentosItem(
    pagamento: PagamentoItem,
    onSelecionarPagamento: (PagamentoItem) -> Unit,
    onResultado: (ResultadoListaPagamento) -> Unit,
    navController: NavController
) = ItemPagamentoContent(listOf(pagamento), onSelecionarPagamento, onResultado, navController).invoke(this, 0)

/**
 * Footer row drawn after the payments or the placeholder in every state.
 */
@Composable
private fun LazyItemScope.ListaPagamentosRodape() = ComposableSingletonsMeusPagamentosScreenKt.lambda_2(this)
