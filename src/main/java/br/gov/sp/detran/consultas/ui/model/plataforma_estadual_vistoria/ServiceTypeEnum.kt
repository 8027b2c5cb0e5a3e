/*
 * Two service options, each tied to an integer code, 1 or 2.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

enum class ServiceTypeEnum(val value: Int) {
    PAGAR_VISTORIA(1),
    CONSULTAR_VISTORIA(2)
}
