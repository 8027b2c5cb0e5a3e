/*
 * Holds the minimum Android and iOS version strings, plus a title, a description and one
 * VersionControlButton.
 */
package br.gov.sp.detran.consultas.ui.model

data class VersionControl(
    val minimum_version_android: String,
    val minimum_version_ios: String,
    val title: String,
    val description: String,
    val button: VersionControlButton
)
