package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

//classe para dar match no corpo da requisição do match
data class matchBody(@SerializedName("identificador") val identificador: Identificador?,
                     @SerializedName("biometria") val biometria : ArrayList<biometriaMatch>?,
                     @SerializedName("baseDeDados") val baseDeDados : String?,
                     @SerializedName("cpfAtendente") val cpfAtendente : String?,
                     @SerializedName("macAddressAtendente") val macAddressAtendente : String?,
                     @SerializedName("ipAtendente") val ipAtendente : String?
)
