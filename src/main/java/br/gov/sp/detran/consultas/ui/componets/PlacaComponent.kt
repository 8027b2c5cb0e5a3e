/*
 * Draws vehicle plates in Jetpack Compose: a small fixed-size plate with black text, and a
 * scrolling list of large tappable plates whose background and text color depend on a numeric
 * category. Both paint an Android Drawable onto a Compose Canvas that fills a Box, then lay the
 * plate text over it. SelecionarPlacaScreen feeds each ServicoModel to ServicoItem, and a tap
 * passes the item's description, color string and drawable resource id back through the shared
 * callback.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun PlacaComponent(placa: String) {
    val context = LocalContext.current
    // Without a key, the drawable is looked up once and kept for as long as this composable stays
    // in the composition.
    val backgroundDrawable = remember {
        ContextCompat.getDrawable(context, R.drawable.background_preto_placa_registro)
    }

    Box(
        modifier = Modifier
            .width(110.dp)
            .height(40.dp)
            .padding(2.dp)
    ) {
        backgroundDrawable?.let { drawable ->
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Bounds are reset on every draw so the drawable stretches to the current canvas.
                // For example, the 110 by 40 dp box minus 2 dp padding on each side gives a 106 by
                // 36 dp area, converted to pixels and truncated by toInt.
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                // Drawable only paints onto an android.graphics.Canvas, so the Compose canvas is
                // unwrapped to its native one.
                drawable.draw(drawContext.canvas.nativeCanvas)
            }
        }

        // Box stacks its children in order, so the text declared after the Canvas is drawn on top
        // of the background.
        Text(
            text = placa,
            color = Color.Black,
            style = typography.plate.copy(
                fontSize = 20.sp
            ),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 9.dp)
        )
    }
}

@Composable
fun SelecionarPlacaScreen(
    data: List<ServicoModel>,
    onPlacaSelecionada: (String, String, Int) -> Unit
) {
    // LazyColumn composes only the rows that are on screen, so long lists don't build every plate
    // at once.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp), // padding geral
        verticalArrangement = Arrangement.spacedBy(8.dp) // espaço entre itens
    ) {
        items(data) { item ->
            ServicoItem(item, onPlacaSelecionada = onPlacaSelecionada)
        }
    }
}

@Composable
fun ServicoItem(servico: ServicoModel, onPlacaSelecionada: (String, String, Int) -> Unit) {
    val context = LocalContext.current

    // This map is rebuilt on every recomposition. Categories 2 and 5 share the red background, and
    // 4 and 6 share the green one.
    val categoriaInfo = mapOf(
        1 to CategoriaInfo(R.drawable.background_preto_placa_registro, Color.Black, "#000000"),
        2 to CategoriaInfo(
            R.drawable.background_vermelho_placa_registro,
            Color(0xFFCA0832),
            "#CA0832"
        ),
        5 to CategoriaInfo(
            R.drawable.background_vermelho_placa_registro,
            Color(0xFFCA0832),
            "#CA0832"
        ),
        3 to CategoriaInfo(R.drawable.background_azul_placa_registro, Color(0xFF0A35A7), "#0A35A7"),
        7 to CategoriaInfo(
            R.drawable.background_amarelo_placa_registro,
            Color(0xFFD4A840),
            "#D4A840"
        ),
        0 to CategoriaInfo(R.drawable.background_cinza_placa_registro, Color.Gray, "#888888"),
        4 to CategoriaInfo(R.drawable.background_verde_placa_registro, Color(0xFF0A7D53), "#0A7D53"),
        6 to CategoriaInfo(R.drawable.background_verde_placa_registro, Color(0xFF0A7D53), "#0A7D53")
    )

    // Any category missing from the map, such as 8, falls back to the black background with black
    // text.
    val info = categoriaInfo[servico.categoria.toInt()] ?: CategoriaInfo(
        R.drawable.background_preto_placa_registro,
        Color.Black,
        "#000000"
    )

    // The remember call is keyed on the background resource, so the drawable is resolved again when
    // servico.categoria changes to a category with another background.
    val backgroundDrawable = remember(info.backgroundRes) {
        ContextCompat.getDrawable(context, info.backgroundRes)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .clickable {
                // The callback receives the description, the category's color string and the
                // drawable resource id, in that order, matching its (String, String, Int)
                // signature.
                onPlacaSelecionada(servico.descricao, info.cor, info.backgroundRes)
            }
            .padding(2.dp)
    ) {
        // If the resource can't be loaded, only the text is shown, with no background.
        backgroundDrawable?.let { drawable ->
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawable.draw(drawContext.canvas.nativeCanvas)
            }
        }

        // The start padding of 36 dp and top padding of 16 dp move the large 50 sp text off the
        // center-left edge so it sits inside the plate artwork.
        Text(
            text = servico.descricao,
            color = info.textColor,
            style = TextStyle(
                color = info.textColor,
                fontSize = 50.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = openSansFontFamily,
            ),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 36.dp, top = 16.dp)
        )
    }
}

@Preview(
    showBackground = true,
    showSystemUi = false,
    device = Devices.PIXEL_4 // Define tamanho base
)
/**
 * Renders one sample plate for the design preview at the Pixel 4 size set above.
 */
@Composable
private fun PlacaComponentPreview() {
    val placaExemplo = listOf(
        "ABC-1234",
        "DEF-5678",
        "GHI-9012",
        "JKL-3456"
    )

    PlacaComponent("ABC-1234")
}
