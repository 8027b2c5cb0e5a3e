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

// Vistoria-pending view of the e-notariado transfer: shows the warning icon, the
// message texts and the button that returns the user to the home screen.
@Composable
fun PendenciaVistoria(modifier: Modifier = Modifier, navController: NavController) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The 48dp circle holds a 24dp icon, leaving a 12dp ring on each side.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Veículo sem laudo de vistoria",
            color = Neutral800,
            style = MaterialTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
        )
    }

    // From here on, elements are emitted straight into the caller's layout rather than into a
    // container of this function, so the parent decides how they stack.
    Spacer(modifier = Modifier.size(36.dp))

    Text(
        text = "A vistoria do veículo ainda não foi feita.\n\nAgende ou verifique a situação da vistoria para continuar a transferência.",
        color = Neutral800,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
    )

    Spacer(modifier = Modifier.size(16.dp))

    // Fills whatever space the caller's layout leaves it. The inner Column's own
    // align(BottomCenter) overrides the Box's TopStart, so the button sits at the bottom edge,
    // inset by the 16dp padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The caller's modifier is applied only to this button, not to the screen's root.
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
                contentColor = Color.Black
            )
        }
    }
}
