/*
 * Declares, as a Retrofit interface, the calls of the debts-and-restrictions API: a status check,
 * the vehicle list, one vehicle, four debt lists, and the certidão calls for the certidão, its
 * fee, its document and the fee's QR code. All paths start from the shared endpoint constant, and
 * every per-vehicle call addresses the vehicle by both renavam and placa path segments. Each call
 * is a suspend function returning Retrofit's Response, so error statuses come back as values to
 * check rather than exceptions. The ApiResponse wrapper pairs a data type with a metadata type,
 * with Any where no metadata is typed.
 */
package br.gov.sp.detran.consultas.ui.data.services

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Certidao
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoIPVA
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoLicenciamento
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoMilt
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.DebitoRenainf
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Documento
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCodeEstado
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoDocumentoResponse
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoResponse
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ResponseIncluded
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Status
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TaxaCertidao
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoIPVAResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoLicenciamentoResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoMiltResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.DebitoRenainfResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.ListaVeiculosResponseMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseMeta
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Response as ApiResponse

/**
 * The leading slash makes Retrofit resolve these paths against the host root of the base URL,
 * dropping any path the base URL carries. Top-level constants share the package namespace, so each
 * service file needs its own constant name to avoid a compile clash.
 */
const val endpoint = "/api/x_mdpdd_deb_restr/v1/consulta_debitos_restricoes"

interface ConsultarVeiculosService {

    /**
     * The status payload has no typed metadata, so the second type argument is Any.
     */
    @GET("$endpoint/status")
    suspend fun getStatusService(): Response<ApiResponse<Status, Any>>

    @GET("$endpoint/veiculos")
    suspend fun getVeiculos(): Response<ApiResponse<List<Veiculo>, ListaVeiculosResponseMeta>>

    /**
     * include defaults to null, and Retrofit omits a null query parameter from the URL. The plain
     * call therefore sends no include, while the response type still has room for a list of
     * VeiculoResponseIncluded items.
     */
    @GET("$endpoint/veiculos/{renavam}/placa/{placa}")
    suspend fun getVeiculo(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String,
        @Query("include") include: String? = null
    ): Response<ResponseIncluded<Veiculo, VeiculoResponseMeta, List<VeiculoResponseIncluded>>>

    /**
     * The four debt calls share this shape and differ only in the last path segment and in their
     * element and metadata types. Retrofit URL-encodes renavam and placa before placing them in
     * the path.
     */
    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/debitos-ipva")
    suspend fun getListDebitosIPVA(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<List<DebitoIPVA>, DebitoIPVAResponseMeta>>

    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/debitos-licenciamento")
    suspend fun getListDebitosLicenciamento(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<List<DebitoLicenciamento>, DebitoLicenciamentoResponseMeta>>

    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/debitos-milt")
    suspend fun getListDebitosMilt(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<List<DebitoMilt>, DebitoMiltResponseMeta>>

    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/debitos-renainf")
    suspend fun getListDebitosRenainf(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<List<DebitoRenainf>, DebitoRenainfResponseMeta>>

    /**
     * Calls under relationships/taxa-certidao and relationships/certidao reach data nested beneath
     * the same vehicle, so both identifiers must still be given.
     */
    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/taxa-certidao")
    suspend fun getTaxaCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<TaxaCertidao, Any>>

    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/certidao")
    suspend fun getCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<Certidao, Any>>

    /**
     * The document sits one level below the certidão path, so it is reached through the same
     * vehicle identifiers rather than by a certidão id.
     */
    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/certidao/relationships/documento")
    suspend fun getDocumentoCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<Documento, Any>>

    /**
     * Shares its path with getCertidao and differs only in the HTTP method. No body is sent, so
     * renavam and placa in the path are the only input, and the reply uses the same Certidao type.
     */
    @POST("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/certidao")
    suspend fun createCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<Certidao, Any>>

    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/taxa-certidao/relationships/qr-code")
    suspend fun getQRCodeCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<QRCode, Any>>

    /**
     * POST on the same path as getQRCodeCertidao, without a body. Both calls return the QRCode
     * type.
     */
    @POST("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/taxa-certidao/relationships/qr-code")
    suspend fun createQRCodeCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<QRCode, Any>>

    /**
     * Goes one level deeper than the QR code path and returns a QRCodeEstado instead of the QRCode
     * itself.
     */
    @GET("$endpoint/veiculos/{renavam}/placa/{placa}/relationships/taxa-certidao/relationships/qr-code/relationships/estado")
    suspend fun getEstadoQRCodeCertidao(
        @Path("renavam") renavam: String,
        @Path("placa") placa: String
    ): Response<ApiResponse<QRCodeEstado, Any>>

    /**
     * Unlike the calls above, the reprint list is keyed by cpf rather than by a vehicle. It
     * returns its own response class, not the ApiResponse wrapper.
     */
    @GET("$endpoint/veiculos/relationships/certidao/cpf/{cpf}")
    suspend fun getListReimprimirCertidao(
        @Path("cpf") cpf: String
    ): Response<ReimprimirCertidaoResponse>

    @GET("$endpoint/veiculos/relationships/certidao/{sysId_cnm}/relationships/documento")
    suspend fun getReimprimirCertidaoDocumento(
        @Path("sysId_cnm") sysId_cnm: String
    ): Response<ReimprimirCertidaoDocumentoResponse>
}
