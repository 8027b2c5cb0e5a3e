/*
 * Gives each service kind a fixed integer code, read through value.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class ServiceTypeEnum(val value: Int) {
    LICENCIAMENTO(5),
    IPVA(6),
    MULTAS(7)
}
