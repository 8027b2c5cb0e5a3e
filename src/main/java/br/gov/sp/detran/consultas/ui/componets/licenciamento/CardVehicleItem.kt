/*
 * Renders one tappable licensing card for a vehicle. The card shows an optional title, the plate
 * next to a colored status tag, and the brand/model beside the formatted due date. The vehicle's
 * situacaoLicenciamento string is matched against the enum's value, and getStatusAttributes turns
 * that match into a label, a background color and a text color. The card's border becomes thicker
 * and brand-colored when it is marked active, and its inner padding tightens when the system font
 * scale is enlarged.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoSituacaoLicenciamentoEnum
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700
import br.gov.sp.detran.consultas.ui.util.Utils

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

@Composable
fun CardVehicleItem(
  modifier: Modifier = Modifier,
  title: String? = null,
  vehicle: Veiculo,
  isActived: Boolean? = false,
  onPress: () -> Unit,
) {
  val context = LocalContext.current
  // Any scale above 1 counts as enlarged; for example, 1.15 selects the 16dp horizontal padding so
  // the text keeps more width, while exactly 1.0 keeps 32dp on every side.
  val isUsedFontScale = context.resources.configuration.fontScale > 1f

  // Comparing the nullable flag with true makes null behave like false, so only an explicit true
  // draws the active border.
  val isActivated = isActived == true

  // The first entry whose value equals the string exactly is used; an unknown or differently
  // written status gives null, which falls through to the neutral "Null" tag.
  val getStatus =
    VeiculoSituacaoLicenciamentoEnum.entries.find { it.value == vehicle.situacaoLicenciamento }

  // The Triple is destructured in order: label text, tag background, then tag text color.
  val (labelStatus, backgroundStatus, colorStatus) = getStatusAttributes(getStatus)

  // The caller's modifier is applied first. Clip comes before background so the fill follows the
  // 16dp corners, and the border reuses the same shape so its outline matches.
  Card(
    modifier =
      modifier.then(DTFunctionNameModifier.of("CardVehicleItem")).fillMaxWidth().clip(
        RoundedCornerShape(16.dp)
      ).background(neutral100).border(
        width = if (isActivated) 1.5.dp else 1.dp,
        color = if (isActivated) brand600 else neutral400,
        shape = RoundedCornerShape(16.dp),
      ),
    onClick = onPress,
  ) {
    Column(
      modifier =
        Modifier.fillMaxWidth().background(neutral100).background(neutral100).then(
          if (isUsedFontScale) {
            Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
          } else {
            Modifier.padding(32.dp)
          }
        ),
      verticalArrangement = Arrangement.spacedBy(24.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // A null title emits nothing, so spacedBy adds no 24dp gap above the plate row.
      title?.let { Text(text = it, style = typography.heading6) }

      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Plate(plate = vehicle.placaVeiculo)
        Box(
          modifier =
            Modifier.clip(RoundedCornerShape(6.dp)).background(backgroundStatus).padding(
              horizontal = 12.dp,
              vertical = 8.dp,
            ),
          contentAlignment = Alignment.TopStart,
        ) {
          // The label is upper-cased for the tag, so "A vencer" displays as "A VENCER".
          Text(
            text = labelStatus.uppercase(),
            color = colorStatus,
            style = typography.tagXSmall,
          )
        }
      }

      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Column {
          Text(
            text = "Marca / Modelo",
            color = neutral600,
            style = typography.labelXSmall,
          )
          Text(
            text = vehicle.marcaVeiculo,
            color = neutral900,
            style = typography.paragraphSmall,
          )
        }

        Column {
          Text(
            text = "Vencimento",
            color = neutral600,
            style = typography.labelXSmall,
          )
          Text(
            text = Utils.formatDate(vehicle.dataVencimentoLicenciamento),
            color = neutral900,
            style = typography.paragraphSmall,
          )
        }
      }
    }
  }
}

/**
 * The when has a branch for each of the three enum entries plus null and no else, so adding an
 * entry to the enum makes this stop compiling until that entry gets its own branch.
 */
fun getStatusAttributes(
  status: VeiculoSituacaoLicenciamentoEnum? = null
): Triple<String, Color, Color> {
  return when (status) {
    VeiculoSituacaoLicenciamentoEnum.ATRASADO -> Triple("Vencido", error400, error600)

    VeiculoSituacaoLicenciamentoEnum.EMDIA -> Triple("Regular", success400, success600)

    VeiculoSituacaoLicenciamentoEnum.AVENCER ->
      Triple("A vencer", warning400, warning700)

    // This is reached when the status string matched no entry, or when no status is passed at all.
    null -> Triple("Null", neutral400, neutral600)
  }
}

/** Preview of the vehicle card */
@PreviewLightDark
@Composable
private fun CardVehicleItemPreview() {
  // isActived is omitted here, so the preview shows the inactive 1dp neutral400 border.
  CardVehicleItem(
    vehicle =
      Veiculo(
        placaVeiculo = "BXG3U71",
        codigoRenavamVeiculo = "11111111111",
        dataVencimentoLicenciamento = "2023-07-31",
        dataLicenciamentoVeiculo = "2023-07-31",
        marcaVeiculo = "VOLKS/GOL GTI 1.0",
        situacaoLicenciamento = "Em dia",
      ),
    title = "Informações do veículo",
    onPress = {},
  )
}
