/*
 * Draws a white bottom navigation bar with three icon-only tabs, home, servicos and notificacoes,
 * each navigating by its route string on the given NavController. Which tab is selected is read
 * back from the route of the current back stack entry, so the bar follows any navigation, not just
 * taps on it. The caller supplies temNotificacoesNovas, which only adds a badge to the third tab.
 * Each route string appears in selected, navigate and tint for its tab, so renaming a route means
 * changing all three.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.info700
import br.gov.sp.detran.consultas.ui.theme.neutral800

@Composable
fun BottomNavigationView(
    navController: NavController,
    temNotificacoesNovas: Boolean
    ){

    // Delegating to the State from currentBackStackEntryAsState makes this composable recompose on
    // every back stack change; the entry is null until the controller has one.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Selection uses exact string equality, so a null route or any route other than the three
    // names leaves every tab unselected.
    val currentRoute = navBackStackEntry?.destination?.route
    val context = LocalContext.current

    NavigationBar(containerColor = Color.White) {
        // Each tab goes back to home before opening, and opens once: tapping tabs again and again
        // piles up no screens, and Back from a tab returns to home.
        // Each icon sets its own tint, which takes precedence over the icon colors given in
        // colors. Both use info700 and neutral800, so they agree.
        NavigationBarItem(
            selected = currentRoute == "home",
            onClick = {navController.navigate("home") { popUpTo("home"); launchSingleTop = true }},
            icon = { Icon(painter = painterResource(R.drawable.icon_home), contentDescription = "home", Modifier.padding(4.dp),tint = if (currentRoute == "home") info700 else neutral800) },
            label = { },
            colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = info700,
                    indicatorColor = info400,
                    unselectedIconColor = neutral800
                )
            )

        NavigationBarItem(
            selected = currentRoute == "servicos",
            onClick = {navController.navigate("servicos") { popUpTo("home"); launchSingleTop = true }},
            icon = { Icon(painter = painterResource(R.drawable.icon_vehicle), contentDescription = "servicos", tint = if (currentRoute == "servicos") info700 else neutral800) },
            label = { },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = info700,
                indicatorColor = info400,
                unselectedIconColor = neutral800
            )
            )

        // The icon slot holds a Box so the badge can be drawn over the icon rather than beside it.
        NavigationBarItem(
            selected = currentRoute == "notificacoes",
            onClick = {navController.navigate("notificacoes") { popUpTo("home"); launchSingleTop = true }},
            icon = {
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Sized to 32 dp, while the other two tabs keep Icon's default size.
                    Icon(
                        painter = painterResource(R.drawable.icon_notification),
                        contentDescription = "notificacoes",
                        modifier = Modifier.size(32.dp),
                        tint = if (currentRoute == "notificacoes") info700 else neutral800)
                    // Red dot on the icon's top-right corner when there are new notifications
                    if (temNotificacoesNovas) {
                        // Aligned to the top end and then offset: within the 32 dp icon, the 10 dp
                        // dot would span x 22 to 32 and y 0 to 10, and the offset moves it to x 28
                        // to 38 and y 6 to 16, overhanging the right edge by 6 dp. Offset only
                        // moves drawing, so the enclosing Box keeps its 32 dp size.
                        Box(
                            modifier = Modifier
                                .size(10.dp)
                                .align(Alignment.TopEnd)
                                .offset(x = 6.dp, y = 6.dp)
                                .background(Color.Red,shape = CircleShape)
                        )
                    }
                }
            },
            label = { },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = info700,
                indicatorColor = info400,
                unselectedIconColor = neutral800
            )

            )
    }
}
