/*
 * Permission outcomes like CameraPermissionState, but without an INITIAL entry.
 */
package br.gov.sp.detran.consultas.ui.model

enum class PermissionState {
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
