/*
 * An immutable record of five String fields, carried as the data payload of ValidacaoFacialResult.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.response

data class ValidacaoFacialData(val registro: String,
                               val estado: String,
                               val motivoNegacao: String,
                               val tipo: String,
                               val id_prova_de_vida: String)
