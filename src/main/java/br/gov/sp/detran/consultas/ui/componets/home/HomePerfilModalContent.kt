/*
 * Shows the user's profile as a modal layer: a dimmed full-screen backdrop holds a rounded card
 * with a close button, the logo and photo, the logged-in user's name, email and masked CPF, and a
 * link to the terms and privacy page. User data is read through LoginDao, built on the application
 * context, while the card composes. Hiding the modal is left to the caller through onClose. The
 * terms link leaves the app through handleRedirectTerms. Screen tracking fires once when the
 * content appears and again on each tap of the link.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.util.trackScreen

@Composable
fun HomePerfilModalContent(
    modifier: Modifier = Modifier,
    onClose: () -> Unit
) {
    // Keyed on Unit, the effect runs once when this composable enters composition and not on
    // recompositions, so "inicio_2" is tracked once each time the modal is shown.
    LaunchedEffect(Unit) {
        trackScreen("inicio_2")
    }

    val context = LocalContext.current

    // LoginDao is constructed with an Application, so the application context is cast here once
    // and reused by every lookup in the card.
    val application = context.applicationContext as Application

    // Modifier order matters: the 50% neutral800 backdrop is drawn before padding, so it covers
    // the whole screen including the 16dp margin. Padding and the status-bar insets only push the
    // card inward and below the status bar. zIndex(1f) draws this box above siblings left at the
    // default zIndex of 0.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(neutral800.copy(alpha = 0.5f))
            .padding(16.dp)
            .zIndex(1f)
            .windowInsetsPadding(WindowInsets.statusBars),
        contentAlignment = Alignment.TopStart
    ) {
        // Clip comes before background so the white fill gets the 24dp rounded corners, and the
        // padding after background adds space inside the card rather than around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(neutral100)
                .padding(bottom = 35.dp, top = 16.dp)
                .align(Alignment.TopCenter)
        ) {
            // Botão de fechar
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp),
                horizontalAlignment = Alignment.End
            ) {
                // The button only calls onClose. The modal stays on screen until the caller stops
                // composing it.
                IconButton(
                    onClick = onClose
                ) {
                    // Color.Unspecified keeps the drawable's own colors instead of tinting it with
                    // the current content color.
                    Icon(
                        painterResource(id = R.drawable.icon_close_modal),
                        contentDescription = "Ícone de fechar",
                        tint = Color.Unspecified
                    )
                }
            }

            // Logo Detran
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_detran),
                    contentDescription = "Detran.SP",
                    modifier = Modifier
                        .width(110.dp)
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // Informações do usuário
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 64dp corner radius on a 64dp square is more than half its side, so the
                    // photo is clipped to a circle.
                    Image(
                        painter = painterResource(id = R.drawable.photo),
                        contentDescription = "Foto perfil",
                        modifier = Modifier
                            .width(64.dp)
                            .height(64.dp)
                            .clip(RoundedCornerShape(64.dp))
                    )

                    // Name, email and CPF each build their own LoginDao and call getUser()
                    // separately. When getUser() returns null, the line shows an empty string
                    // instead of failing.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Nome
                        val nome = LoginDao(application).getUser()?.name ?: ""

                        Text(
                            text = nome,
                            style = typography.placeholderSmall
                        )

                        // Email
                        val email = LoginDao(application).getUser()?.email ?: ""

                        Text(
                            text = email,
                            style = typography.labelSmall,
                            color = neutral700
                        )

                        // CPF
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "CPF: ",
                                style = typography.labelXSmall
                            )

                            // An empty CPF from a missing user still goes through the padding and
                            // masking below.
                            val cpf = LoginDao(application).getUser()?.cpf ?: ""

                            // A CPF has 11 digits. The raw value is passed to Utils.preencherZeros
                            // with that length, and the result is passed to Utils.maskCpf for
                            // display.
                            val cpfMasked = Utils.maskCpf(Utils.preencherZeros(cpf, 11))

                            Text(
                                text = cpfMasked,
                                style = typography.paragraphSmall.copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 24.sp
                                ),
                                color = neutral600
                            )
                        }
                    }
                }
            }

            // Linha divisória
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 30.dp)
            )

            // Termos
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Tracking runs before the redirect, so "inicio_4" is recorded on every tap, even
                // when no app can open the link.
                Text(
                    text = "Termos de Uso e Política de Privacidade",
                    style = typography.paragraphSmall,
                    color = neutral800,
                    modifier = Modifier
                        .clickable {
                            trackScreen("inicio_4")
                            handleRedirectTerms(context)
                        }
                )
            }
        }
    }
}

// Função para redirecionar para os termos
private fun handleRedirectTerms(context: Context) {
    // ACTION_VIEW with an https URI lets the system choose a browser or another app that handles
    // the address.
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("https://www.detran.sp.gov.br/detransp/pb/informacoes/canais_de_comunicacao/lgpd/aviso_de_privacidade?id=aviso_de_privacidade")
    )
    // If no activity can handle the intent, the ActivityNotFoundException is caught and ignored,
    // so the tap has no visible effect and the app keeps running.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * Two preview annotations render the same content at a compact 320x640 and a medium 600x840 size,
 * to check how the card stretches with width.
 */
@Preview(
    name = "Home Perfil Modal Content - Compact",
    showBackground = true,
    widthDp = 320, // Compact width (small phones)
    heightDp = 640 // Expanded height
)
@Preview(
    name = "Home Perfil Modal Content - Medium",
    showBackground = true,
    widthDp = 600, // Medium width (tablets or larger phones)
    heightDp = 840 // Expanded height
)
@Composable
private fun HomePerfilModalContentPreview() {
    // The preview passes an empty onClose, so the close button does nothing there.
    Column(modifier = Modifier.fillMaxSize()) {
        HomePerfilModalContent(
            onClose = {}
        )
    }
}
