/*
 * Camera permission outcomes; INITIAL covers the time before any request result.
 */
package br.gov.sp.detran.consultas.ui.model

enum class CameraPermissionState {
    INITIAL,
    GRANTED,
    DENIED,
    PERMANENTLY_DENIED
}
