/*
 * A fixed, successful document-generation response with a PDF file name, content type, attachment
 * id and base64 payload, so screens that show or save the generated inspection document can run
 * without a live service reply.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.mock

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarDocumentoResponse
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.GerarDocumentoResult

val documentoMock = GerarDocumentoResponse(
    result = GerarDocumentoResult(
        success = true,
        message = "Documento gerado com sucesso",
        file_name = "vistoria_veiculo.pdf",
        content_type = "application/pdf",
        base64 = "JVBERi0xLjQKJcfsj6IKNSAwIG9iago8PC9UeXBlL0NhdGFsb2c+PgplbmRvYmoK",
        attachment_id = "ATT-1234567890"
    )
)
