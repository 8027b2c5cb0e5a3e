/*
 * Holds only the root-relative base path constant for the pev API.
 */
package br.gov.sp.detran.consultas.ui.data.services

const val plataformaEstadualVistoriaEndpoint = "/api/x_mdpdd_pev/v1/pev"
