/*
 * Serializable record of one debit, whose formatDataInfracao turns the stored dataInfracao into a
 * display date.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import br.gov.sp.detran.consultas.ui.util.Utils

import java.io.Serializable

data class Debits(
    val tipoServico: Int,
    val nomeServico: String,
    val valor: Double,
    val exercicio: Int?,
    val exercício: Int? = null,
    val cota: String?,
    val autoInfracao: String?,
    val nomeOrgao: String?,
    val dataInfracao: String?,
): Serializable {

    fun formatDataInfracao(): String {
        // Both null and empty values return here, so Utils.formatDatas never receives an empty
        // date.
        if(dataInfracao.isNullOrEmpty()) {
            return ""
        }

        // Reorders the date from year-month-day to day/month/year form.
        return Utils.formatDatas(dataInfracao, "yyyy-MM-dd", "dd/MM/yyyy")
    }
}
