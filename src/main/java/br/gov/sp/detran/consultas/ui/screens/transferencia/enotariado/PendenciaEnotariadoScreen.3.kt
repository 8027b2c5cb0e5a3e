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
 * Emits several children with no root container of its own, so the caller's layout places the
 * header, message and button. The modifier parameter is applied only to the button, not to the
 * screen.
 */
@Composable
fun PendenciaAdministrativa(
    modifier: Modifier = Modifier,
    navController: NavController
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 48.dp circle around a 24.dp icon leaves 12.dp of colored ring on each side.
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
        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Veículo com baixa permanente",
            color = neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }
    Spacer(modifier = Modifier.size(36.dp))
    // The double newline leaves a blank line between the two sentences.
    Text(
        text = "O veículo tem pendências administrativas.\n\nRegularize a situação do veículo para continuar a transferência.",
        color = neutral800,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium
    )
    Spacer(modifier = Modifier.size(16.dp))

    // Botao na parte inferior
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        contentAlignment = Alignment.TopStart) {

        // align(BottomCenter) overrides the Box's TopStart alignment, so the button sits at the
        // bottom of whatever height the enclosing Box gets from its fillMaxSize.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The border is drawn before clipping, using the same 34.dp shape so the outline
            // follows the clipped edge. At 40.dp height the radius exceeds half the height and is
            // clamped, giving fully rounded ends.
            CustomButton(text = "Voltar para o início", iconResId = R.drawable.icon_voltar, onClick = { navigateToHome(navController) },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}
