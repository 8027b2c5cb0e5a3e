/*
 * Holds one flat record of a vehicle transfer as read from JSON with Gson: vehicle attributes with
 * their code and description pairs, buyer and seller names, contacts, buyer address, proof-of-life
 * states and details, and document and signature codes. The type has no methods of its own, and it
 * neither checks nor converts any value. Every property is a nullable String, including the sale
 * value, the mileage figures, the years and the "ativa" flag, so any caller that needs a number or
 * a boolean must parse the text and deal with null or malformed values itself.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

import com.google.gson.annotations.SerializedName

data class confDadosComprador(
    @SerializedName("codigoDocumentoAssinaturaVendedor")
    val codigoDocumentoAssinaturaVendedor: String?,
    @SerializedName("placaVeiculo")
    val placaVeiculo: String?,
    @SerializedName("codigoCarroceriaVeiculo")
    val codigoCarroceriaVeiculo: String?,
    @SerializedName("codigoTransferenciaVeiculo")
    val codigoTransferenciaVeiculo: String?,
    @SerializedName("valorVendaVeiculo")
    val valorVendaVeiculo: String?,
    @SerializedName("complementoComprador")
    val complementoComprador: String?,
    @SerializedName("numeroCrvVeiculo")
    val numeroCrvVeiculo: String?,
    @SerializedName("descricaoTipoVeiculo")
    val descricaoTipoVeiculo: String?,
    @SerializedName("estado")
    val estado: String?,
    @SerializedName("codigoCategoriaVeiculo")
    val codigoCategoriaVeiculo: String?,
    @SerializedName("ativa")
    val ativa: String?,
    @SerializedName("detalheProvaVidaComprador")
    val detalheProvaVidaComprador: String?,
    @SerializedName("descricaoCorVeiculo")
    val descricaoCorVeiculo: String?,
    @SerializedName("confirmacaoAutodeclaracaoResidenciaComprador")
    val confirmacaoAutodeclaracaoResidenciaComprador: String?,
    @SerializedName("descricaoCategoriaVeiculo")
    val descricaoCategoriaVeiculo: String?,
    @SerializedName("nomeVendedor")
    val nomeVendedor: String?,
    @SerializedName("numeroAtpveVeiculo")
    val numeroAtpveVeiculo: String?,
    @SerializedName("codigoEspecieVeiculo")
    val codigoEspecieVeiculo: String?,
    @SerializedName("estadoProvaVidaComprador")
    val estadoProvaVidaComprador: String?,
    @SerializedName("emailComprador")
    val emailComprador: String?,
    @SerializedName("ufVeiculo")
    val ufVeiculo: String?,
    @SerializedName("codigoAnexoAtpve")
    val codigoAnexoAtpve: String?,
    @SerializedName("codigoDocumentoAtpve")
    val codigoDocumentoAtpve: String?,
    @SerializedName("numeroComprador")
    val numeroComprador: String?,
    @SerializedName("estadoProvaVidaVendedor")
    val estadoProvaVidaVendedor: String?,
    @SerializedName("descricaoCombustivelVeiculo")
    val descricaoCombustivelVeiculo: String?,
    @SerializedName("nomeMunicipioComprador")
    val nomeMunicipioComprador: String?,
    @SerializedName("detalheProvaVidaVendedor")
    val detalheProvaVidaVendedor: String?,
    @SerializedName("kmVeiculo")
    val kmVeiculo: String?,
    @SerializedName("codigoComprador")
    val codigoComprador: String?,
    @SerializedName("anoFabricacaoVeiculo")
    val anoFabricacaoVeiculo: String?,
    @SerializedName("ufComprador")
    val ufComprador: String?,
    @SerializedName("anoModeloVeiculo")
    val anoModeloVeiculo: String?,
    @SerializedName("codigoMunicipioComprador")
    val codigoMunicipioComprador: String?,
    @SerializedName("codigoRenavamVeiculo")
    val codigoRenavamVeiculo: String?,
    @SerializedName("codigoProvaVidaComprador")
    val codigoProvaVidaComprador: String?,
    @SerializedName("bairroComprador")
    val bairroComprador: String?,
    @SerializedName("codigoCombustivelVeiculo")
    val codigoCombustivelVeiculo: String?,
    @SerializedName("codigoMarcaVeiculo")
    val codigoMarcaVeiculo: String?,
    @SerializedName("nomeMunicipioVeiculo")
    val nomeMunicipioVeiculo: String?,
    @SerializedName("autodeclaracaoResidenciaComprador")
    val autodeclaracaoResidenciaComprador: String?,
    @SerializedName("descricaoEspecieVeiculo")
    val descricaoEspecieVeiculo: String?,
    @SerializedName("descricaoMarcaVeiculo")
    val descricaoMarcaVeiculo: String?,
    @SerializedName("nomeComprador")
    val nomeComprador: String?,
    @SerializedName("anoExercicioVeiculo")
    val anoExercicioVeiculo: String?,
    @SerializedName("chassiVeiculo")
    val chassiVeiculo: String?,
    @SerializedName("cepComprador")
    val cepComprador: String?,
    @SerializedName("telefoneVendedor")
    val telefoneVendedor: String?,
    @SerializedName("codigoCorVeiculo")
    val codigoCorVeiculo: String?,
    @SerializedName("codigoProvaVidaVendedor")
    val codigoProvaVidaVendedor: String?,
    @SerializedName("descricaoCarroceriaVeiculo")
    val descricaoCarroceriaVeiculo: String?,
    @SerializedName("codigoTipoVeiculo")
    val codigoTipoVeiculo: String?,
    @SerializedName("emailVendedor")
    val emailVendedor: String?,
    @SerializedName("codigoVendedor")
    val codigoVendedor: String?,
    @SerializedName("logradouroComprador")
    val logradouroComprador: String?,
    @SerializedName("codigoMunicipioVeiculo")
    val codigoMunicipioVeiculo: String?,
    @SerializedName("codigoDocumentoAssinaturaComprador")
    val codigoDocumentoAssinaturaComprador: String?,
    @SerializedName("kmVistoriadaVeiculo")
    val kmVistoriadaVeiculo: String?
)
