/*
 * Composable that casts the given context's application context to Application and emits no UI.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.app.Application
import android.content.Context

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun UserProfileIconButton(ctx: Context, navController: NavController) {
    val application = ctx.applicationContext as Application
}
