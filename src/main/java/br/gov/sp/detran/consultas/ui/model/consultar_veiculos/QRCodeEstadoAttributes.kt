/*
 * Holds only the descricao string that a QRCodeEstado carries as its attributes.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeEstadoAttributes (
    val descricao: String
)
