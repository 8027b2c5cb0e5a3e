/*
 * Builds the root screen: a modal navigation drawer that wraps a Scaffold, whose top bar, bottom
 * bar and body come from helper classes. The current route is collected from NavigationViewModel,
 * and three flags are derived from it through MainActivity's shouldShow methods. The body hosts
 * the NavHost and, while a shared Boolean state is true, a profile modal above it.
 * handleUpdateDrawerState toggles the drawer from a coroutine because opening and closing suspend.
 */
package br.gov.sp.detran.consultas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.home.HomePerfilModalContent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.viewmodels.NavigationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Invoked as composable content (its invoke is a composable operator).
 */
class OnCreateDrawerContent(
    private val navigationViewModel: NavigationViewModel,
    private val activity: MainActivity,
    private val onNavigationClick: () -> Unit,
    private val temNotificacoesNovas: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Collecting the route as state makes this composable recompose each time the view model
        // emits a new route.
        val currentRouteVm by navigationViewModel.currentRoute.collectAsState()
        // Null until the destination listener reports the first route.
        val currentRoute = currentRouteVm
        // Keying on currentRoute rebuilds the derived state with the new captured route. Without
        // the key, derivedStateOf would keep evaluating the old value unless state read inside it
        // changed.
        val shouldShowTopBarHome = remember(currentRoute) {
            derivedStateOf { activity.shouldShowTopBarHome(currentRoute) }
        }

        val shouldShowTopBar = remember(currentRoute) {
            derivedStateOf { activity.shouldShowTopBar(currentRoute) }
        }

        val shouldShowBottomBar = remember(currentRoute) {
            derivedStateOf { activity.shouldShowBottomBar(currentRoute) }
        }

        // The State object itself is passed to TopBarContent and ClearProfileModal, while this
        // function reads only its value to decide whether the modal is drawn.
        val isModalProfileState = remember { mutableStateOf(false) }
        val isModalProfile by isModalProfileState

        val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
        val scope = rememberCoroutineScope()
        val context = activity.application
        // A new LoginDao is built and the token is checked again on every recomposition, so the
        // login status is not cached between recompositions.
        val loginDao = LoginDao(context)

        val isLogged = loginDao.tokenIsValid()

        // Drawer gestures are enabled only while the token check passes, so a user who is not
        // logged in cannot swipe the drawer open.
        ModalNavigationDrawer(
            drawerContent = { HomeDrawerPanel(activity, scope, drawerState) },
            drawerState = drawerState,
            gesturesEnabled = isLogged,
            content = {
                Scaffold(
                    topBar = {
                        TopBarContent(
                        shouldShowTopBarHome,
                        scope,
                        drawerState,
                        isModalProfileState,
                        shouldShowTopBar,
                        activity,
                        currentRoute,
                        onNavigationClick,
                        isLogged
                        )()
                    },
                    bottomBar = { BottomBarContent(shouldShowBottomBar, activity, temNotificacoesNovas)() },
                    content = { padding ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(neutral100)
                                .padding(padding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The graph starts at the "auth" route, and its destinations come from
                            // NavHostGraph built for this activity.
                            NavHost(
                                navController = activity.navController,
                                startDestination = "auth",
                                builder = NavHostGraph(activity),
                            )
                            // The modal is drawn after NavHost in the same Box, so it is stacked
                            // on top of the current screen.
                            if (isModalProfile) {
                                HomePerfilModalContent(
                                    onClose = remember {
                                        ClearProfileModal(
                                            isModalProfileState
                                        )
                                    }
                                )
                            }
                        }
                    },
                )
            },
        )
    }
}

/**
 * A closed drawer is opened, and any other state is closed. The open and close calls are animated
 * suspend functions, so they run in a coroutine on the caller's scope, and isClosed is read when
 * that coroutine runs.
 */
internal fun handleUpdateDrawerState(scope: CoroutineScope, drawerState: DrawerState) {
    scope.launch {
        if (drawerState.isClosed) drawerState.open() else drawerState.close()
    }
}
