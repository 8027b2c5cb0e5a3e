/*
 * Closed set of exactly two singleton query kinds, so a when expression over them can be
 * exhaustive without an else branch.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

sealed class QueryType {
    object InitialService : QueryType()
    object  ReprintCertificate: QueryType()
}
