/*
 * Generic result envelope whose fields Gson maps from the capitalized keys Data, ResultCode and
 * Message.
 */
package br.gov.sp.detran.consultas.ui.model

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable and mutable, so an absent key leaves that field null.
 */
data class Response<T>(
    @SerializedName("Data")
    var data: T? = null,
    @SerializedName("ResultCode")
    var resultCode: Int? = null,
    @SerializedName("Message")
    var message: String? = null
)
