/*
 * Gson maps a request body holding one nullable estado value.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class estadoBody(@SerializedName("estado") val estado : String?)
