/*
 * Builds the home screen from HomeViewModel's state: a banner carousel, three dashboard cards and
 * a horizontal row of service cards. A lifecycle observer reloads the dashboard and the unread
 * notification count on every ON_RESUME, including the first one after the screen appears, so the
 * figures refresh whenever the user returns. An activity-scoped NotificacaoViewModel sends the
 * push token when the screen enters composition. Card taps use the navigation extension helpers,
 * and handleRedirectBanner opens a URL through an ACTION_VIEW intent.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.RotatingBannerCompose
import br.gov.sp.detran.consultas.ui.componets.home.CardInfo
import br.gov.sp.detran.consultas.ui.events.HomeUiEvent
import br.gov.sp.detran.consultas.ui.navigation.debitos_pendentes.navigateToDebitosPendentes
import br.gov.sp.detran.consultas.ui.navigation.meus_veiculos.navigateToMeusVeiculos
import br.gov.sp.detran.consultas.ui.navigation.pontos_cnh.navigateToPontosCNH
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.HomeViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Home: rotating banners, the dashboard cards (CNH points, own vehicles, pending debts) and the
 * service cards. The dashboard reloads each time the screen resumes.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    viewModel: HomeViewModel = koinViewModel()
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The activity's NotificacaoViewModel (the one MainActivity hands the bottom bar): logged in,
    // the device registers for push with the caixa postal, and the unread badge is read on resume.
    val activity = LocalContext.current as ComponentActivity
    // Passing the activity as the ViewModelStoreOwner gives one shared instance per activity, not
    // one per navigation entry. The factory is only used when that instance does not exist yet.
    val notificacaoViewModel: NotificacaoViewModel =
        viewModel(activity, factory = NotificacaoViewModelFactory(activity))
    // Runs each time HomeScreen enters the composition, not on every recomposition.
    LaunchedEffect(Unit) {
        notificacaoViewModel.sendFirebaseToken()
    }

    // Keyed on lifecycleOwner, so a new owner disposes the effect and registers a fresh observer.
    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that is already resumed replays the events up to the
        // current state. ON_RESUME therefore fires right away, so no separate initial load is
        // needed.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onEvent(HomeUiEvent.OnLoadDashboard)
                notificacaoViewModel.getCountNotifications()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The block's last expression must be the DisposableEffectResult, so
        // HomeScreenDisposableEffect supplies what runs when the effect is disposed.
        HomeScreenDisposableEffect(lifecycleOwner, observer)
    }

    // Each of these three values is null until the dashboard has produced data for it.
    val pontos = uiState.dashboardTotalPontosCNH
    val veiculos = uiState.dashboardTotalVeiculos
    val debitos = uiState.dashboardTotalDebitos

    // verticalScroll comes before padding, so the 16 dp top and bottom padding scrolls with the
    // content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each banner pairs a drawable with the URL it links to.
        RotatingBannerCompose(
            bannerItems = listOf(
                R.drawable.banner_1 to "https://novo.detran.sp.gov.br/sac",
                R.drawable.banner_2 to "https://www.infosiga.sp.gov.br/"
            )
        )

        // A card with no data yet shows the loading indicator.
        CardInfo(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = "Pontos na CNH",
            status = pontos?.statusCNH,
            value = pontos?.totalPontosCNH,
            iconRes = R.drawable.icon_cnh,
            isLoading = pontos?.isLoading ?: true,
            onPress = {
                pontos?.statusCNH?.let { navController.navigateToPontosCNH(it.value) }
            }
        )

        // The two cards have weight 1f each, so they split the row's width equally after the 16 dp
        // gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            CardInfo(
                modifier = Modifier.weight(1f),
                title = "Meus veículos",
                value = veiculos?.totalVeiculos,
                iconRes = R.drawable.ic_car,
                isLoading = veiculos?.isLoading ?: true,
                onPress = { navController.navigateToMeusVeiculos() }
            )
            // The total is formatted as Brazilian currency only when present. A null total stays
            // null, and the card shows its loading state.
            CardInfo(
                modifier = Modifier.weight(1f),
                title = "Débitos pendentes",
                value = debitos?.totalDebitos?.let { Utils.formatCurrencyBRL(it) },
                iconRes = R.drawable.ic_dollar,
                isLoading = debitos?.isLoading ?: true,
                onPress = { navController.navigateToDebitosPendentes() }
            )
        }

        Text(
            text = "Serviços",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = typography.heading5
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The row always has exactly five cards, and HomeServiceCard is called with each index
            // from 0 to 4.
            items(5) { index ->
                HomeServiceCard(index, navController)
            }
        }
    }
}

/**
 * Opens a banner's link; a banner without one does nothing.
 */
internal fun handleRedirectBanner(url: String?, context: Context) {
    if (url != null) {
        try {
            // If no installed app can handle the URL, the ActivityNotFoundException is caught and
            // the tap has no effect.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
