/*
 * Represents one address found by a postal-code lookup, read from JSON by Gson. Each property is
 * bound to the JSON key named in its @SerializedName annotation, and every property is nullable,
 * so a missing or null key yields null. Equality is written out by hand over all properties, and
 * the generated hashCode covers the same properties, so instances that compare equal also hash
 * alike.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Numeric codes arrive as Long? while latitude and longitude stay as String?, so callers must
 * parse the coordinates themselves and null-check every field before use.
 */
data class obterCepComprador(
    @SerializedName("cep") val cep: String?,
    @SerializedName("bairro") val bairro: String?,
    @SerializedName("tipoLogradouro") val tipoLogradouro: String?,
    @SerializedName("endereco") val endereco: String?,
    @SerializedName("complemento") val complemento: String?,
    @SerializedName("tipoLogradouroAbrev") val tipoLogradouroAbrev: String?,
    @SerializedName("enderecoAbrev") val enderecoAbrev: String?,
    @SerializedName("tipoLogradouroAbrevDNE") val tipoLogradouroAbrevDNE: String?,
    @SerializedName("localidade") val localidade: String?,
    @SerializedName("estado") val estado: String?,
    @SerializedName("uf") val uf: String?,
    @SerializedName("numeroIBGE") val numeroIBGE: Long?,
    @SerializedName("logradouro") val logradouro: String?,
    @SerializedName("cdTipoCEP") val cdTipoCEP: Long?,
    @SerializedName("tipoCEP") val tipoCEP: String?,
    @SerializedName("municipio") val municipio: String?,
    @SerializedName("tipoLocalidade") val tipoLocalidade: String?,
    @SerializedName("codigoMunicipio") val codigoMunicipio: Long?,
    @SerializedName("codigoLocalRel") val codigoLocalRel: Long?,
    @SerializedName("latitude") val latitude: String?,
    @SerializedName("longitude") val longitude: String?,
    @SerializedName("codigoDne") val codigoDne: Long?,
    @SerializedName("tipoLogradouroDne") val tipoLogradouroDne: Long?,
    @SerializedName("codigoBairro") val codigoBairro: Long?
) {

    // Implementação de equals baseada em todas as propriedades
    override fun equals(other: Any?): Boolean {
        // The identity check short-circuits first; because && binds tighter than ||, the type
        // check and all field comparisons form one chain, where == on nullables treats two nulls
        // as equal, e.g. two instances differing only in latitude "-23.5" versus null are unequal.
        return this === other || other is obterCepComprador &&
                cep == other.cep &&
                bairro == other.bairro &&
                tipoLogradouro == other.tipoLogradouro &&
                endereco == other.endereco &&
                complemento == other.complemento &&
                tipoLogradouroAbrev == other.tipoLogradouroAbrev &&
                enderecoAbrev == other.enderecoAbrev &&
                tipoLogradouroAbrevDNE == other.tipoLogradouroAbrevDNE &&
                localidade == other.localidade &&
                estado == other.estado &&
                uf == other.uf &&
                numeroIBGE == other.numeroIBGE &&
                logradouro == other.logradouro &&
                cdTipoCEP == other.cdTipoCEP &&
                tipoCEP == other.tipoCEP &&
                municipio == other.municipio &&
                tipoLocalidade == other.tipoLocalidade &&
                codigoMunicipio == other.codigoMunicipio &&
                codigoLocalRel == other.codigoLocalRel &&
                latitude == other.latitude &&
                longitude == other.longitude &&
                codigoDne == other.codigoDne &&
                tipoLogradouroDne == other.tipoLogradouroDne &&
                codigoBairro == other.codigoBairro
    }

}
