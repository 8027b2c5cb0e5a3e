/*
 * Draws the home screen's top app bar, with the Detran.SP logo centred, a menu button on the left
 * and a profile-photo button on the right. It keeps no state and only passes taps to the two
 * callbacks from its caller.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(
    modifier: Modifier = Modifier,
    onOpenDrawer: () -> Unit,
    onOpenModalPerfil: () -> Unit,
) {
    // The caller's modifier applies only to the bar, and inner elements get fresh Modifiers, so
    // outside sizing never resizes the logo or icons.
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = {
            Image(
                painter = painterResource(id = R.drawable.logo_detran),
                contentDescription = "Detran.SP",
                modifier = Modifier.size(125.dp)
            )
        },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = "Menu", Modifier.size(30.dp))
            }
        },
        actions = {
            IconButton(
                onClick = onOpenModalPerfil,
                modifier = Modifier.padding(end = 6.dp)
            ) {
                // The photo is a fixed drawable resource sized at 40 dp, inside a button with 6 dp
                // end padding.
                Image(
                    painter = painterResource(id = R.drawable.photo),
                    contentDescription = "Foto perfil",
                    modifier = Modifier.size(40.dp)
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = neutral100),
    )
}


@Preview(showBackground = true)
@Composable
private fun HomeTopBarPreview() {
    // Empty lambdas fill the two required callbacks so the preview renders without navigation.
    HomeTopBar(onOpenDrawer = {}, onOpenModalPerfil = {})
}
