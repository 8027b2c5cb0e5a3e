/*
 * Serializable base for the response classes, with a status text and an error that outside code
 * can only read.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.io.Serializable

open class BasicResponse : Serializable {
    var status: String? = ""
    var error: ErrorBase? = null
        private set
}
