/*
 * Lists the two document actions, BAIXAR and COMPARTILHAR, as separate constants.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

enum class DocumentoAction { BAIXAR, COMPARTILHAR }
