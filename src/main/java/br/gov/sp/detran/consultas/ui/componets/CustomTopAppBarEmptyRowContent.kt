/*
 * Composable row content that draws nothing and simply returns Unit.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.CustomTopAppBarEmptyRowContent() = Unit
