/*
 * Holds a lambda that takes no arguments, does nothing and returns Unit.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

private val DetalhesIPVAScreenPreviewEmptyAction = {}
