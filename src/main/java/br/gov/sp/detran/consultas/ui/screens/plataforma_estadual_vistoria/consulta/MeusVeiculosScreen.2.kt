package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel

import java.time.OffsetDateTime

@Composable
fun ListaVeiculos(
    pagamentos: List<PagamentoItem>,
    navController: NavController,
    viewmodel: ConsultarPagamentoViewModel,
    onSelecionarPagamento: (PagamentoItem) -> Unit,
    onResultado: (ResultadoListaPagamento) -> Unit
) {
    var filtroSelecionado by remember { mutableStateOf(StatusApi.TODOS) }
    var filtroAvancado by remember { mutableStateOf(FiltroPagamento()) }
    val context = LocalContext.current
    // A new LoginDao is built on every recomposition. Every getUser()!! below throws if no user is
    // stored.
    val dao = LoginDao(context.applicationContext as Application)

    // Pagamentos mais recentes primeiro
    val pagamentosOrdenados = remember(pagamentos) {
        // Payments without paymentDate have a null key, which sorts below every date and so ends
        // up at the bottom. A paymentDate that is not ISO offset date-time text makes
        // OffsetDateTime.parse throw. Sorting is redone only when a new pagamentos list instance
        // arrives.
        pagamentos.sortedByDescending { pagamento ->
            pagamento.paymentDate?.let { date -> OffsetDateTime.parse(date).toInstant() }
        }
    }

    var showAlertFiltro by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val currentPage by viewmodel.currentPage.collectAsState()
    val isLastPage by viewmodel.isLastPage.collectAsState()
    val isLoading by viewmodel.isLoading.collectAsState()
    val uiState by viewmodel.uiState.collectAsState()


    if (showAlertFiltro) {
        AlertBottomSheetFiltro(
            show = true,
            filtroInicial = filtroAvancado,
            onDismiss = { showAlertFiltro = false },
            onFiltrarClick = { filtro ->
                filtroAvancado = filtro.copy()
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    cpfCnpj = dao.getUser()!!.cpf,
                    isEstadual = true,
                    placa = filtro.placa ?: "",
                    renavam = filtro.renavam ?: "",
                    token = filtro.token ?: "",
                    from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                    to = filtroAvancado.dataFim?.toApiDate() ?: "",
                    page = 1,
                    perPage = 100,
                    status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    isPlaca = filtroAvancado.checkedPlaca,
                    isRenavam = filtroAvancado.checkedRenavam
                )
            },
            onTodosResultadosClick = { filtro ->
                showAlertFiltro = false
                viewmodel.resetPaginacao()
                viewmodel.getConsultarPagamento(
                    cpfCnpj = dao.getUser()!!.cpf,
                    isEstadual = true,
                    placa = filtro.placa ?: "",
                    renavam = filtro.renavam ?: "",
                    token = filtro.token ?: "",
                    from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                    to = filtroAvancado.dataFim?.toApiDate() ?: "",
                    page = 1,
                    perPage = 100,
                    status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                    isPlaca = filtroAvancado.checkedPlaca,
                    isRenavam = filtroAvancado.checkedRenavam
                )
            }
        )
    }

    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // frame. The footer is always the last item, so this turns true once the footer is visible.
    // The total > 0 check keeps a list with no items from counting as the end.
    val reachedEnd by remember {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            total > 0 && last >= total - 1
        }
    }

    // Keyed on reachedEnd, so this runs only when the value changes. Staying at the end after a
    // page arrives does not request another page until the user scrolls away and back. isLoading,
    // isLastPage and currentPage are the values read when the effect starts.
    LaunchedEffect(reachedEnd) {
        if (reachedEnd && !isLoading && !isLastPage && pagamentos.isNotEmpty()) {
            // The next page number is derived from the view model's currentPage. For example,
            // currentPage 1 requests page 2 with perPage 5. The filters are those of the last
            // applied advanced filter.
            viewmodel.getConsultarPagamento(
                cpfCnpj = dao.getUser()!!.cpf,
                isEstadual = true,
                placa = filtroAvancado.placa ?: "",
                renavam = filtroAvancado.renavam ?: "",
                token = filtroAvancado.token ?: "",
                from = filtroAvancado.dataInicio?.toApiDate() ?: "",
                to = filtroAvancado.dataFim?.toApiDate() ?: "",
                page = currentPage + 1,
                perPage = 5,
                status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
                isPlaca = filtroAvancado.checkedPlaca,
                isRenavam = filtroAvancado.checkedRenavam
            )
        }
    }

    // Resetar a lista ao mudar o filtro selecionado
    LaunchedEffect(filtroSelecionado) {
        // This also runs on first composition, so it performs the initial load with page 1.
        // Resetting pagination first keeps later pages counting from 1 after the status changes.
        viewmodel.resetPaginacao()
        viewmodel.getConsultarPagamento(
            cpfCnpj = dao.getUser()!!.cpf,
            isEstadual = true,
            placa = filtroAvancado.placa ?: "",
            renavam = filtroAvancado.renavam ?: "",
            token = filtroAvancado.token ?: "",
            from = filtroAvancado.dataInicio?.toApiDate() ?: "",
            to = filtroAvancado.dataFim?.toApiDate() ?: "",
            page = 1,
            perPage = 100,
            status = if (filtroSelecionado == StatusApi.TODOS) "" else filtroSelecionado.name,
            isPlaca = filtroAvancado.checkedPlaca,
            isRenavam = filtroAvancado.checkedRenavam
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
                color = Neutral800,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily,
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.filt_result),
                contentDescription = "Filtrar",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified // mantém as cores originais do ícone
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Filtrar por resultados",
                modifier = Modifier.clickable { showAlertFiltro = true },
                style = TextStyle(
                    color = colorResource(id = R.color.app_blue),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Changing the selection here restarts the list through the LaunchedEffect keyed on
        // filtroSelecionado.
        FiltroResultados(
            filtroSelecionado = filtroSelecionado,
            onFiltroSelecionadoChange = { filtroSelecionado = it }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp) // altura total da caixa
                .clip(RoundedCornerShape(16.dp))
                .background(Info400)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_informativo),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "Disponibilidade de restituição",
                        color = Neutral900,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Text(
                    text = "A restituição de vistorias só pode ser solicitada pelo CPF ou CNPJ que realizou o pagamento. Pagamentos feitos por outra pessoa ou empresa mantêm a opção de restituição desabilitada.",
                    color = Neutral700,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The empty message appears only once loading has finished. While the first request is
            // pending with no data, only the footer is shown.
            if (!uiState.isLoading && pagamentosOrdenados.isEmpty()) {
                item {
                    ListaVeiculosVazia()
                }
            } else {
                items(pagamentosOrdenados) { pagamento ->
                    ListaVeiculosItem(
                        pagamento = pagamento,
                        onSelecionarPagamento = onSelecionarPagamento,
                        onResultado = onResultado,
                        navController = navController
                    )
                }
            }
            // The footer stays the final item in both branches. reachedEnd relies on that to
            // detect the bottom of the list.
            item {
                ListaVeiculosRodape()
            }
        }
    }
}
