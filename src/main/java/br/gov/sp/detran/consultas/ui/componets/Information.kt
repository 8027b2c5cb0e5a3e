package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.info600
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning600

/**
 * Componente que exibe uma informação visual com um rótulo (label) e uma descrição (caption), acompanhado de um ícone.
 *
 * @param modifier Modificador de layout aplicado ao container principal.
 * @param title Texto principal exibido em destaque acima da descrição.
 * @param description Texto secundário ou descritivo da informação.
 * @param status Define o status da informação:
 * - [Status.Success] (success) - Status de sucesso
 * - [Status.Error] (error) - Status de erro
 * - [Status.Warning] (warning) - Status de alerta
 * - [Status.Info] (info) - Status informativo padrão
 * @param content Conteúdo customizado (Composable) que pode ser usado ao invés da descrição.
 *
 */
@Composable
fun Information(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    status: Status,
    content: (@Composable () -> Unit)? = null
) {

    // The triple is unpacked in order: background color, icon tint, then icon painter.
    // getStatusAtrributes must be called from composition, because it loads the icon with
    // painterResource.
    val (backgroundColor, iconColor, iconPainter) = getStatusAtrributes(status)

    // Modifier order matters here. Clip comes before background so the fill gets the 20.dp rounded
    // corners. Padding comes after background so the 16.dp inset sits inside the colored area
    // instead of around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .padding( 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The icon and title share one row and are centered vertically against each other, with
        // 12.dp between them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = iconPainter,
                contentDescription = "Icone",
                tint = iconColor
            )

            Text(
                text = title,
                style = typography.labelXSmall
            )
        }

        // A custom content slot takes precedence, so description is ignored whenever content is
        // given. If both are null, only the title row is drawn, and spacedBy adds no extra gap
        // below it.
        if (content != null) {
            content()
        } else if (description != null) {
            Text(
                text = description,
                style = typography.paragraphXSmall,
                color = neutral700
            )
        }
    }
}


/**
 * Função que retorna a cor de fundo, a cor do ícone e o ícone a serem exibidos de acordo com o [status] informado.
 *
 * @param status Define o status da informação:
 * - [Status.Success] Quando está em sucesso.
 * - [Status.Error] Quando está em erro.
 * - [Status.Warning] Quando está em aviso.
 * - [Status.Info] Informativo padrão.
 *
 * @see [Status]
 */
@Composable
fun getStatusAtrributes(status: Status): Triple<Color, Color, Painter> {
    // This when is used as a return value and has no else branch, so the compiler requires it to
    // cover every Status subtype. Adding a new subtype will not compile until a branch is added
    // here. Each branch pairs the lighter 400 shade as background with the darker 600 shade as the
    // icon tint.
    return when(status) {
        is Status.Success -> Triple<Color, Color, Painter>(success400, success600, painterResource(R.drawable.icon_success))
        is Status.Error -> Triple<Color, Color, Painter>(error400, error600, painterResource(R.drawable.icon_alert))
        is Status.Warning -> Triple<Color, Color, Painter>(warning400, warning600, painterResource(R.drawable.ic_alert))
        is Status.Info -> Triple<Color, Color, Painter>(info400, info600, painterResource(R.drawable.icon_informativo))
    }
}

/**
 * Preview do componente [Information] com status [Status.Success].
 */
@Preview(name = "Information Success", showBackground = true)
@Composable
private fun InformationSuccessPreview() {
    // The preview calls share the same title and description and differ only in status, so they
    // compare the colors and icon of each status side by side.
    Information(
        title = "O veículo está com restrição por multa",
        description = "Identificamos multas aplicadas por órgãos fora do sistema estadual de São Paulo que bloqueiam a regularização do veículo. Procure o órgão responsável para quitar os débitos e aguarde a atualização no sistema.",
        status = Status.Success
    )
}

/**
 * Preview do componente [Information] com status [Status.Error].
 */
@Preview(name = "Information With Error", showBackground = true)
@Composable
private fun InformationErrorPreview() {
    Information(
        title = "O veículo está com restrição por multa",
        description = "Identificamos multas aplicadas por órgãos fora do sistema estadual de São Paulo que bloqueiam a regularização do veículo. Procure o órgão responsável para quitar os débitos e aguarde a atualização no sistema.",
        status = Status.Error
    )
}

/**
 * Preview do componente [Information] com status [Status.Warning].
 */
@Preview(name = "Information With Warning", showBackground = true)
@Composable
private fun InformationWarningPreview() {
    Information(
        title = "O veículo está com restrição por multa",
        description = "Identificamos multas aplicadas por órgãos fora do sistema estadual de São Paulo que bloqueiam a regularização do veículo. Procure o órgão responsável para quitar os débitos e aguarde a atualização no sistema.",
        status = Status.Warning
    )
}

/**
 * Preview do componente [Information] com status [Status.Info].
 */
@Preview(name = "Information With Info", showBackground = true)
@Composable
private fun InformationInfoPreview() {
    Information(
        title = "O veículo está com restrição por multa",
        description = "Identificamos multas aplicadas por órgãos fora do sistema estadual de São Paulo que bloqueiam a regularização do veículo. Procure o órgão responsável para quitar os débitos e aguarde a atualização no sistema.",
        status = Status.Info
    )
}
