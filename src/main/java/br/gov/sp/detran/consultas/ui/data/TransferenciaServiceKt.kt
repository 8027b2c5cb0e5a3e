/*
 * Defines tdvEndpoint, the path prefix repeated in the service's TDV routes.
 */
@file:JvmName("TransferenciaServiceKt")

package br.gov.sp.detran.consultas.ui.data

const val tdvEndpoint = "/api/x_mdpdd_be_tdv/v1/tdv"
