/*
 * Shows one page of a PDF receipt as an image in a list item, with a heading, a button back to the
 * start route and a share control. ComprovanteItemContent does all its reading and writing through
 * MutableState holders it is given. The renderer provides the page bitmap, mostrarPopup switches
 * the share popup, and pdfFile and eventoDocumento send the file out as a DocumentoEvento. PdfPage
 * turns plain values and setter lambdas into such holders with EstadoRepassado, so screens that
 * keep state as delegated values can use the same content. The renderer must be non-null by the
 * time a page is composed.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoEvento
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily

import java.io.File

/**
 * Owns no state of its own: every holder belongs to the caller, so writes made here, such as the
 * popup flag or the share event, are seen by whoever passed that holder in.
 */
class ComprovanteItemContent(
    private val renderer: MutableState<PdfRendererHelper?>,
    private val navController: NavController,
    private val mostrarPopup: MutableState<Boolean>,
    private val pdfFile: MutableState<File?>,
    private val eventoDocumento: MutableState<DocumentoEvento?>
    )
{

    @Composable
    operator fun invoke(index: Int) {
        // The page is rendered once for each index and kept across recompositions, with index as
        // the only key. The !! throws when renderer holds null at the first composition for an
        // index.
        val bitmap = remember(index) { renderer.value!!.renderPage(index) }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Confira as informações da sua solicitação de restituição da vistoria.",
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = neutral800,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = openSansFontFamily
                ),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "Página ${index + 1}",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(bitmap.width.toFloat() / bitmap.height)
                    .padding(8.dp),
                contentScale = ContentScale.Fit
            )
            // The back button column and the share button are stacked in this Box, and both are
            // aligned to its bottom edge. The popup is added on top of them only while the flag is
            // set.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The !! on route throws if BottomTabNavItem.Initial has no route.
                    CustomButton(
                        text = "Voltar para o início",
                        iconResId = R.drawable.icon_voltar,
                        backgroundColor = neutral100,
                        contentColor = neutral800,
                        onClick = {
                            navController.navigate(BottomTabNavItem.Initial.route!!)
                        },
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(
                                1.dp, neutral500, shape = RoundedCornerShape(34.dp)
                            )
                            .clip(RoundedCornerShape(34.dp))

                    )
                }

                // Each tap flips the shared flag. The first tap opens the popup below and the next
                // tap closes it.
                FloatingActionButton(
                    onClick = { mostrarPopup.value = !mostrarPopup.value },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = 16.dp, bottom = 60.dp),
                    shape = CircleShape,
                    containerColor = brand600,
                    contentColor = Color.White,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.share_sharp),
                        contentDescription = "Botão Whatsapp",
                        tint = Color.White
                    )
                }
                if (mostrarPopup.value) {
                    // The popup is aligned to the top end and lifted 70dp, and zIndex 2 draws it
                    // above the other children of the Box.
                    Column(
                        modifier = Modifier
                            .offset(y= (-70).dp)
                            .align(Alignment.TopEnd)
                            .zIndex(2f),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Closes the popup in every case, but shares only when pdfFile holds a
                        // value; otherwise the tap just dismisses it.
                        Button(
                            onClick = { mostrarPopup.value = false
                                pdfFile.value?.let {
                                    documento ->
                                    eventoDocumento.value = DocumentoEvento.Compartilhar(documento)
                                }

                            },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = brand600,
                                contentColor = Color.White
                                ),
                            elevation = ButtonDefaults.buttonElevation(defaultElevation = 8.dp),
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.share_sharp),
                                contentDescription = "Botão Whatsapp",
                                tint = Color.White
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Item content of ComprovanteScreen's page list, for a screen that holds its states as delegated
 * values: each read goes to the given value and each write to the given setter.
 */
@Composable
fun PdfPage(
    index: Int,
    renderer: PdfRendererHelper?,
    navController: NavController,
    mostrarPopup: Boolean,
    setMostrarPopup: (Boolean) -> Unit,
    pdfFile: File?,
    setEventoDocumento: (DocumentoEvento?) -> Unit
) {
    // A new ComprovanteItemContent is built on every composition and invoked right away. Renderer
    // and pdfFile get setters that do nothing, since the content only reads them, and
    // eventoDocumento starts at null, since the content only writes it. For example, with
    // mostrarPopup false a tap calls setMostrarPopup(true), and the popup appears once the caller
    // recomposes with true.
    ComprovanteItemContent(
        EstadoRepassado(renderer) {},
        navController,
        EstadoRepassado(mostrarPopup, setMostrarPopup),
        EstadoRepassado(pdfFile) {},
        EstadoRepassado(null, setEventoDocumento)
    )(index)
}

/**
 * Turns a captured value and a setter into a MutableState. Reads always return the captured valor,
 * not the last value written, so a write shows up only when the caller recomposes and passes the
 * new value in.
 */
private class EstadoRepassado<T>(private val valor: T, private val definir: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = valor
        set(novo) = definir(novo)
    /**
     * Destructuring gives the current value and the setter, as it does for an ordinary
     * MutableState.
     */
    override fun component1(): T = value
    override fun component2(): (T) -> Unit = definir
}
