package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily

@Composable
fun SemVeiculo() {
    // fillMaxSize with Center arrangement keeps the whole group centred vertically on the screen.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip comes before background so the grey fill is drawn only inside the circle; in the
        // reverse order it would fill a square.
        Box(
            modifier = Modifier.size(208.dp).clip(CircleShape).background(color = neutral200),
            contentAlignment = Alignment.Center
        ) {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
            // content colour. The null description leaves it to accessibility services as
            // decoration, since the texts below carry the message. 208.dp * 0.5f gives a 104.dp
            // icon inside the 208.dp circle.
            Icon(
                painter = painterResource(R.drawable.icon_sem_veiculo),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(208.dp * 0.5f)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Não há veículos em seu registro",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = openSansFontFamily,
                color = neutral800
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Não existem veículos vinculados.",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = openSansFontFamily,
                color = neutral800
            )
        )
    }
}
