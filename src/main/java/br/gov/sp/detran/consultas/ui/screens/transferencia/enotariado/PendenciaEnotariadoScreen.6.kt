package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral800

/**
 * Stateless screen for a vehicle blocked by both administrative and judicial restrictions. Its
 * only action leaves the transfer flow through navController.
 */
@Composable
fun PendenciaAdministrativoJuridica(modifier: Modifier = Modifier, navController: NavController) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 48dp circle around a 24dp icon leaves a 12dp colored ring on each side.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(error400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = error600
            )
        }
        Spacer(Modifier.size(16.dp))
        Text(
            "Veículo com baixa permanente e restrição Renajud",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
            color = neutral800,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.size(36.dp))
        Text(
            "O veículo tem pendências administrativas e judiciais.\n\nRegularize a situação do veículo para continuar a transferência.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
            color = neutral800,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(Modifier.size(16.dp))

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The explicit BottomCenter overrides the Box's TopStart, pinning the button to the
            // bottom of the space left under the texts.
            Column(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The caller's modifier is applied to this button, not to the root Column. Sizing
                // passed in therefore changes only the button. Border is drawn before clip with
                // the same shape so the outline follows the rounded edge. The 34dp radius is
                // larger than half the 40dp height, so Compose scales it down to a pill.
                CustomButton(
                    text = "Voltar para o início",
                    iconResId = R.drawable.icon_voltar,
                    onClick = { navigateToHome(navController) },
                    modifier = modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black)
            }
        }
    }
}
