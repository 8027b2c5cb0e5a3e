/*
 * Carousel photo with a required image URL and an optional title.
 */
package br.gov.sp.detran.consultas.ui.componets

data class CarrousselPhotoData(
    val title: String? = null,
    val imageUrl: String,
)
