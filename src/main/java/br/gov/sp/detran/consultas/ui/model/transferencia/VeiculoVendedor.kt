/*
 * Holds vehicle and owner details read from JSON with Gson, with one property per JSON key as
 * named in its SerializedName annotation. No logic runs here. Values stay as parsed, with dates
 * and years kept as strings, and most coded attributes come as a numeric code paired with a text
 * description.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key that is missing from the JSON, or sent as null, reads back
 * as null instead of failing; callers must check each value before using it. Numeric codes use
 * Long except fuel and species, which use Int, so those two cannot hold values beyond the Int
 * range. As a data class, its equality and copy cover every property.
 */
data class VeiculoVendedor(
    @SerializedName("placa")
    val placa: String?,

    @SerializedName("placaMercosul")
    val placaMercosul: Boolean?,

    @SerializedName("nomeProprietario")
    val nomeProprietario: String?,

    @SerializedName("chassi")
    val chassi: String?,

    @SerializedName("codigoRenavam")
    val codigoRenavam: Long?,

    @SerializedName("codigoMunicipio")
    val codigoMunicipio: Long?,

    @SerializedName("nomeMunicipio")
    val nomeMunicipio: String?,

    @SerializedName("codigoMarca")
    val codigoMarca: Long?,

    @SerializedName("descricaoMarca")
    val descricaoMarca: String?,

    @SerializedName("codigoCategoria")
    val codigoCategoria: Long?,

    @SerializedName("descricaoCategoria")
    val descricaoCategoria: String?,

    @SerializedName("codigoTipo")
    val codigoTipo: Long?,

    @SerializedName("descricaoTipo")
    val descricaoTipo: String?,

    @SerializedName("codigoCarroceria")
    val codigoCarroceria: Long?,

    @SerializedName("descricaoCarroceria")
    val descricaoCarroceria: String?,

    @SerializedName("codigoCor")
    val codigoCor: Long?,

    @SerializedName("descricaoCor")
    val descricaoCor: String?,

    @SerializedName("codigoCombustivel")
    val codigoCombustivel: Int?,

    @SerializedName("descricaoCombustivel")
    val descricaoCombustivel: String?,

    @SerializedName("codigoEspecie")
    val codigoEspecie: Int?,

    @SerializedName("descricaoEspecie")
    val descricaoEspecie: String?,

    @SerializedName("anoFabricacao")
    val anoFabricacao: String?,

    @SerializedName("anoModelo")
    val anoModelo: String?,

    @SerializedName("anoExercicio")
    val anoExercicio: String?,

    @SerializedName("dataEmissao")
    val dataEmissao: String?,

    @SerializedName("dataEmissaoLicenciamento")
    val dataEmissaoLicenciamento: String?,

    @SerializedName("dataMovimento")
    val dataMovimento: String?,

    @SerializedName("dataInclusao")
    val dataInclusao: String?,

    @SerializedName("numeroCrv")
    val numeroCrv: String?,

    @SerializedName("uf")
    val uf: String?
)
