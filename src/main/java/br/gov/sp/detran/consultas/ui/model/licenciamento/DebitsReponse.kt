/*
 * Carries a list of Debits as its result, along with the inherited status and error.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.io.Serializable
import java.util.ArrayList

class DebitsReponse(val result: ArrayList<Debits>): BasicResponse(), Serializable
