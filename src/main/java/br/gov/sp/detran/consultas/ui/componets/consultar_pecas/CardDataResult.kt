/*
 * Renders a parts-lookup result card. CardDataResult lays out company, part and vehicle sections
 * as one column of CardItem rows, each a small label above a value with an optional divider.
 * Attachments from the optional response are first split by separarMidias into photo and file
 * lists, which go to the last CardItem. In its media mode, that CardItem shows a carousel or a
 * placeholder. Loading flags swap a single value for a small spinner, so the card can be drawn
 * before the engine number or the images arrive.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_pecas

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CarrousselPhotoData
import br.gov.sp.detran.consultas.ui.componets.CarrousselPhotosAndFiles
import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaArquivosPecasResponse
import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaPeca
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardDataResult(
    modifier: Modifier = Modifier,
    peca: ConsultaPeca,
    blocoMotor: String? = null,
    isLoadingImagem: Boolean? = null,
    isNotImages: Boolean = false,
    isLoadingBlocoMotor: Boolean = false,
    imagens: ConsultaArquivosPecasResponse? = null,
) {

    // A null imagens gives two empty lists, so the final media row shows the "Imagens não
    // disponíveis" placeholder unless isLoadingImagem is true.
    val (photos, files) = imagens?.let {
        separarMidias(it)
    } ?: (emptyList<CarrousselPhotoData>() to emptyList<CarrousselPhotoData>())

    // Clip comes before background so the fill follows the rounded corners, and padding comes last
    // so the 16dp inset sits inside the 1dp border.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
    ) {
        // spacedBy(8.dp) puts the same gap between every section heading and every row, so no
        // Spacer is needed between items.
        Column(
            modifier = Modifier.fillMaxWidth().background(neutral100),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "Empresa", style = typography.heading6
            )

            CardItem(title = "CNPJ", value = peca.cnpj)

            CardItem(title = "Razão Social", value = peca.nomeEmpresa)

            // DDD and number are joined by a single space, e.g. "11" and "912345678" give "11
            // 912345678".
            val telefone = "${peca.telefoneDDD} ${peca.telefoneNumero}"
            CardItem(title = "Telefone", value = telefone)

            CardItem(title = "E-mail", value = peca.email)

            // Builds one line in the form "street, number - city/state" from four separate fields.
            val address = "${peca.logradouro}, ${peca.numero} - ${peca.cidade}/${peca.estado}"
            CardItem(title = "Endereço", value = address)

            Text(
                text = "Peça", style = typography.heading6
            )

            CardItem(title = "Número de identificação", value = peca.numeroPeca)

            CardItem(title = "Tipo", value = peca.tipoPeca)

            // The engine-number row appears only when tipoPeca, after trimming, equals "Bloco do
            // Motor" ignoring case, so " bloco do motor " also matches. A null blocoMotor shows an
            // empty value, and isLoadingBlocoMotor = true replaces it with the spinner.
            if (peca.tipoPeca.trim().toString().equals("Bloco do Motor", ignoreCase = true)) {
                CardItem(title = "Número do Motor", value = blocoMotor ?: "", isLoading = isLoadingBlocoMotor)
            }

            CardItem(title = "Classificação", value = peca.classificacao)

            Text(text = "Veículo", style = typography.heading6)

            CardItem(title = "Placa", value = peca.placa)

            CardItem(title = "Nº do Chassi", value = peca.chassi)

            CardItem(title = "Renavam", value = peca.renavam)

            CardItem(title = "Marca/Modelo", value = peca.modelo)

            CardItem(title = "Cor", value = peca.cor)

            CardItem(title = "Ano de Fabricação", value = peca.anoFabricacao)

            CardItem(title = "Ano do Modelo", value = peca.anoModelo)

            CardItem(title = "Combustível", value = peca.combustivel)

            // "N/D" is never drawn, because isPhotos = true sends CardItem down the media branch
            // instead of the text row. isDivider is false because this is the card's last row.
            CardItem(
                title = "Fotos do Veículo",
                value = "N/D",
                isDivider = false,
                isPhotos = true,
                isLoading = isLoadingImagem,
                isNotImages = isNotImages,
                photos = photos,
                files = files
            )
        }
    }
}

// Sorts the files by sequence and splits them into images (jpg/jpeg/png) and other attachments.
private fun separarMidias(
    response: ConsultaArquivosPecasResponse
): Pair<List<CarrousselPhotoData>, List<CarrousselPhotoData>> {

    // Extensions are compared after lowercasing, so "JPG" counts as a photo. Any other extension,
    // for example "pdf", goes to the file list.
    val extensoesFoto = listOf("jpg", "jpeg", "png")

    // partition keeps the sorted order in both halves, so photos and files each appear in
    // ascending sequencia order.
    val (fotos, arquivos) = response.resultado
        .sortedBy { it.sequencia }
        .partition {
            it.extensao.lowercase() in extensoesFoto
        }

    // Photos and files are both mapped to CarrousselPhotoData: descricao becomes the title and url
    // becomes imageUrl.
    val photos = fotos.map { CarrousselPhotoData(title = it.descricao, imageUrl = it.url) }
    val files = arquivos.map { CarrousselPhotoData(title = it.descricao, imageUrl = it.url) }

    return photos to files
}

/**
 * Draws a grey label followed by one of three bodies: a spinner when isLoading is true, a text row
 * when isPhotos is false, or the media section otherwise. Each flag is a nullable Boolean compared
 * with == true or == false, so a null acts as false for isLoading, isDebts, isLinkExternal and
 * isDivider.
 */
@Composable
fun CardItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String? = null,
    isLinkExternal: Boolean? = false,
    isDebts: Boolean? = false,
    isDivider: Boolean? = true,
    isPhotos: Boolean? = false,
    isLoading: Boolean? = false,
    isNotImages: Boolean? = false,
    photos: List<CarrousselPhotoData>? = null,
    files: List<CarrousselPhotoData>? = null,
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            color = neutral600,
            style = typography.labelSmall
        )

        if (isLoading == true) {
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                CircularProgressIndicator(
                    modifier = Modifier.size(15.dp),
                    color = brand600,
                    strokeWidth = 2.dp
                )
            }
        } else {
            // Only an explicit false selects the text row, so a null isPhotos falls through to the
            // media branch.
            if (isPhotos == false) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The value is drawn in the error colour when isDebts is true and in
                    // neutral900 otherwise. A null value is drawn as an empty string.
                    Text(
                        text = value.orEmpty(),
                        color = if (isDebts == true) error600 else neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp,
                        )
                    )
                    // The external-link icon shows only when isLinkExternal and isDebts are both
                    // true. It uses the same error tint as the debt text beside it.
                    if (isLinkExternal == true && isDebts == true) {
                        Icon(
                            painter = painterResource(R.drawable.icon_acesar_tse),
                            contentDescription = "Icon external link",
                            tint = error600
                        )
                    }
                }
            } else {
                Spacer(modifier = Modifier.height(8.dp))
                // The carousel is shown if either list has items. orEmpty turns the other,
                // possibly null, list into an empty one before passing it on.
                if (!photos.isNullOrEmpty() || !files.isNullOrEmpty()) {
                    CarrousselPhotosAndFiles(
                        photos = photos.orEmpty(),
                        files = files.orEmpty()
                    )
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A 240dp square clipped with a 240dp corner radius is drawn as a circle,
                        // because the radius is at least half the side (120dp).
                        Column(
                            modifier = Modifier
                                .width(240.dp)
                                .height(240.dp)
                                .clip(RoundedCornerShape(240.dp))
                                .background(neutral200),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.vehicle_example),
                                contentDescription = "Veiculo",
                                modifier = Modifier.size(180.dp)
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(
                            text = "Imagens não disponíveis",
                            style = typography.labelSmall,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }

        // A null isDivider hides the divider, just as false does. Only true draws it, 4dp below
        // the content.
        if (isDivider == true) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                color = neutral300
            )
        }
    }
}
