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
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral800

// Legal-pendency screen for a vehicle: a warning icon, a restriction label,
// an explanatory message, and a button that returns to the home screen.
@Composable
fun PendenciaJuridica(modifier: Modifier = Modifier, navController: NavController) {


    // Full width lets CenterHorizontally centre the badge and label across the screen instead of
    // hugging their own width.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Badge + Icon
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),

            contentAlignment = Alignment.Center
        ) {
            // A 24.dp icon inside the 48.dp circle leaves a 12.dp ring of Error400 on every side.
            Icon(
                painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Veículo com restrição Renajud",
            color = Neutral800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }

    Spacer(modifier = Modifier.size(36.dp))

    // The blank line from "\n\n" separates the cause from the required action.
    Text(
        text = "O veículo tem pendências judiciais.\n\nRegularize a situação do veículo para continuar a transferência.",
        color = Neutral800,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium
    )

    Spacer(modifier = Modifier.size(16.dp))

    // These siblings are emitted without a wrapping layout, so how they stack depends on the
    // caller's layout scope. fillMaxSize takes the space left below the message.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligning to BottomCenter pins the button to the bottom of that area, overriding the
        // Box's TopStart default.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            // The caller's modifier reaches only this button, not the screen root. A 34.dp radius
            // exceeds half the 40.dp height, so the corners clamp to 20.dp and form a pill. Border
            // and clip share that shape, so the outline matches the clipped edge.
            CustomButton(
                text = "Voltar para o início",
                iconResId = R.drawable.icon_voltar,
                onClick = { navController.navigateToHome() },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(
                        1.dp,
                        Color.Black,
                        RoundedCornerShape(34.dp)
                    )
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}
