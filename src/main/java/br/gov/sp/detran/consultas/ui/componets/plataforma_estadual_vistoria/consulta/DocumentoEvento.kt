/*
 * Closed set of document events, each carrying the File it applies to, so a when over it can be
 * exhaustive.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import java.io.File

sealed class DocumentoEvento {
    data class Baixar(val file: File) : DocumentoEvento()
    data class Compartilhar(val file: File) : DocumentoEvento()
}
