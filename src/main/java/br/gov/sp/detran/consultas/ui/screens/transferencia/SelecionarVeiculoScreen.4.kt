package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf

@Composable
fun CompradorMensagemCompra(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFFFFFF)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "Veículo já possui processo de transferência em andamento",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            ),
            overflow = TextOverflow.Ellipsis
        )
        Spacer(
            modifier = Modifier.size(16.dp)
        )
        Text(
            "Deseja continuar com o processo de transferência em andamento?",
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
            overflow = TextOverflow.Ellipsis
        )
        // fillMaxSize inside the Column takes the height left under the two texts. The Row's own
        // BottomCenter alignment then pins the buttons to the bottom of that space, overriding the
        // Box's TopStart.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The caller's modifier is chained into each button, not into the Column, so it
                // affects both buttons alike.
                CustomButton(
                    "Recusar",
                    null,
                    onClick = {},
                    modifier = modifier
                        .height(40.dp)
                        .width(110.dp)
                        .border(1.dp, Color.Black, shape = RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    textColor = Color.Black
                )
                CustomButton(
                    "Confirmar",
                    null,
                    onClick = {},
                    modifier = modifier
                        .height(40.dp)
                        .width(110.dp)
                        .border(1.dp, Color.Black, shape = RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.Black,
                    textColor = Color.White
                )
            }
        }
    }
}

/**
 * Only true when the transfer code is null or empty and origem is 2, 3 or 4. The !! throws if
 * origem is null, even when a code is present.
 */
private fun isEnotariadoSemCodigo(veiculo: obterTransf): Boolean {
    return veiculo.codigoTransferenciaVeiculo.isNullOrEmpty() &&
            (veiculo.origem!!.toInt() == 2 || veiculo.origem!!.toInt() == 3 || veiculo.origem!!.toInt() == 4)
}

/**
 * Complement of isEnotariadoSemCodigo for origem 2, 3 or 4: exactly one of the two holds there,
 * and neither holds for any other origem. The !! throws on a null origem, as above.
 */
private fun isEnotariadoComCodigo(veiculo: obterTransf): Boolean {
    return !veiculo.codigoTransferenciaVeiculo.isNullOrEmpty() &&
            (veiculo.origem!!.toInt() == 2 || veiculo.origem!!.toInt() == 3 || veiculo.origem!!.toInt() == 4)
}


@Preview(showBackground = false)
@Composable
private fun SelecionarVeiculoScreenPreview() {
    // The preview builds a NavController from the preview context only so the screen can be
    // rendered in the VENDEDOR mode.
    val navController = NavController(LocalContext.current)
    SelecionarVeiculoScreen(
        controller = navController,
        situacao = ModoSelecionarSituacao.VENDEDOR
    )
}
