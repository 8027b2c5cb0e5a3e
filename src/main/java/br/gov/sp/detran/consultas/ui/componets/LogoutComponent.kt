/*
 * Declares a logout composable whose body is empty and calls neither callback.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.runtime.Composable

@Composable
fun LogoutComponent(
    onLogoutSuccess: () -> Unit,
    onLogoutError: (String) -> Unit
) {
}
