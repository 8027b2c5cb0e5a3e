/*
 * Innermost document level, which exposes only the conteudo string, kept as given.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoDocumentoDataAttributes2(
    val conteudo: String
)
