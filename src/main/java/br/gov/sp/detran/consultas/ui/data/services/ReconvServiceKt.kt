/*
 * Holds the relative route prefix that ReconvService interpolates into its annotation strings.
 */
@file:JvmName("ReconvServiceKt")

package br.gov.sp.detran.consultas.ui.data.services

const val reconvEndpoint = "api/x_mdpdd_reconv/v1/reconv"
