/*
 * Carries the list of fines as the result of a response extending BasicResponse.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.io.Serializable

class FinesReponse(val result: ArrayList<Fines>) : BasicResponse(), Serializable
