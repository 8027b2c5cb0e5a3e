/*
 * Holds one fine record (agency, amount, date, notice id) and turns its year-month-day date into
 * day/month/year for display.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import br.gov.sp.detran.consultas.ui.util.Utils

import java.io.Serializable

class Fines(val nomeOrgao: String?, val valor: Double, val dataInfracao: String?, val autoInfracao: String?) : Serializable {
    fun formatDataInfracao(): String {
        // A null or empty date skips the formatter and returns an empty string, while exceptions
        // from the formatter reach the caller.
        dataInfracao?.let {
            if (it.isNotEmpty()) {
                return Utils.formatDatas(it, "yyyy-MM-dd", "dd/MM/yyyy")
            }
        }
        return ""
    }
}
