/*
 * Immutable version-check state whose defaults, all null or false, leave shouldForceUpdate off.
 */
package br.gov.sp.detran.consultas.ui.states

import br.gov.sp.detran.consultas.ui.model.VersionControl

data class ConfigUiState(
    val minimumVersion: String? = null,
    val shouldForceUpdate: Boolean = false,
    val error: String? = null,
    val versionControl: VersionControl? = null
)
