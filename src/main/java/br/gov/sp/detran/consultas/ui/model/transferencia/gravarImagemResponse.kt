/*
 * Gson maps a stored-image response's five JSON keys onto String properties of one data class.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields reflectively, so a missing key can still leave a null here.
 */
data class gravarImagemResponse(@SerializedName("id") val id: String,
                                @SerializedName("pathId") val pathId : String,
                                @SerializedName("localId") val localId : String,
                                @SerializedName("relativePath") val relativePath : String,
                                @SerializedName("url") val url : String)
