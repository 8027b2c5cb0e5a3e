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

/**
 * Non-digits are stripped first, so a formatted CPF works too. With 11 digits, only positions 3 to
 * 7 stay visible, e.g. "123.456.789-09" becomes "***45678***".
 */
fun mascararCpf(cpf: String): String {
    val apenasDigitos = cpf.replace(Regex("\\D"), "")
    return if (apenasDigitos.length == 11) {
        "***${apenasDigitos.substring(3, 8)}***"
    } else {
        // Any other digit count, including empty input, comes back exactly as passed, punctuation
        // included.
        cpf
    }
}

fun mascararCnpj(cnpj: String): String {
    // Needs at least 14 characters or substring throws; anything past the 14th is dropped. For
    // example, "12345678000195" becomes "12.345.678/0001-95".
    return "${cnpj.substring(0, 2)}.${cnpj.substring(2, 5)}.${cnpj.substring(5, 8)}/${cnpj.substring(8, 12)}-${cnpj.substring(12, 14)}"
}

@Composable
fun SemPagamento(isFiltro: Boolean) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Ícone grande sobre fundo circular
        Box(
            Modifier
                .size(208.dp)
                .clip(CircleShape)
                .background(neutral200),
            contentAlignment = Alignment.Center
        ) {
            // The icon takes half the 208dp circle (104dp). Unspecified tint keeps the drawable's
            // own colors.
            Icon(
                painter = painterResource(R.drawable.icon_sem_registro),
                contentDescription = null,
                modifier = Modifier.size((208 * 0.5f).dp),
                tint = Color.Unspecified
            )
        }
        Spacer(Modifier.height(16.dp))
        // A filtered search gets one line; an empty record gets a heading plus a second line.
        if (isFiltro) {
            Text(
                text = "Não há pagamentos no período solicitado",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
        } else {
            Text(
                text = "Não há pagamentos em seu registro",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = openSansFontFamily
                )
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Não existem pagamentos vinculados.",
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = openSansFontFamily
                )
            )
        }
    }
}
