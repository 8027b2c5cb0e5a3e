/*
 * Shows the message a user sees once a vehicle sale has been cancelled, in one version for the
 * seller and one for the buyer. VendaCanceladaScreen paints the background and a padded Column,
 * then picks the version from modoSelecionarSituacao and passes it the transfer record. Neither
 * version has a root layout of its own, so their elements land directly in that Column and stack
 * from top to bottom in call order. Both versions end with a Box that fills the height still left
 * and pins their buttons to its bottom edge.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral800

/**
 * Entry composable; modoSelecionarSituacao defaults to VENDEDOR, and the caller's modifier is
 * applied only to the outer Column, which holds the neutral100 background behind the whole screen.
 */
@Composable
fun VendaCanceladaScreen(
    modifier: Modifier = Modifier,
    modoSelecionarSituacao: ModoSelecionarSituacao = ModoSelecionarSituacao.VENDEDOR,
    navController: NavController,
    obterTransf: obterTransf? = null
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The inner Column adds the 16dp page margin and sets the start alignment that the
            // variants' loose Text elements inherit.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Both named branches unwrap obterTransf with !!, so for VENDEDOR or COMPRADOR the
                // caller must pass a non-null record, or Kotlin throws NullPointerException while
                // composing. Any other mode composes nothing inside the padded area.
                when(modoSelecionarSituacao){
                    ModoSelecionarSituacao.VENDEDOR ->{
                        VendaCanceladaVendedor(obterTransf = obterTransf!!)
                    }
                    ModoSelecionarSituacao.COMPRADOR ->{
                        VendaCanceladaComprador(obterTransf = obterTransf!!)
                    }
                    else ->{

                    }
                }
            }
        }
    }

/**
 * Seller version: an error badge, a greeting, two paragraphs explaining that the buyer cancelled,
 * and two full-width buttons. Its modifier parameter is applied to the buttons, not to any
 * wrapper.
 */
@Composable
fun VendaCanceladaVendedor(modifier: Modifier = Modifier, obterTransf: obterTransf){

    // Only this Column centers its content, so the badge sits in the middle while the texts that
    // follow keep the parent's start alignment.
    Column(modifier = Modifier
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // The clip comes before the background so the error400 fill is drawn as a circle; a 24dp
        // icon centered in the 48dp circle leaves a 12dp ring on every side, since (48 - 24) / 2 =
        // 12.
        Box(modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(error400),
            contentAlignment = Alignment.Center) {

            Icon(painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                tint = error600,
                modifier = Modifier.size(24.dp)
            )
        }
    }

    // Inside the parent Column this Spacer acts as a 26dp vertical gap between the badge and the
    // greeting.
    Spacer(modifier = Modifier.size(26.dp))

    Text(
        text = "Olá, Fulano.",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.labelLarge,
    )

    Spacer(modifier = Modifier.size(36.dp))

    // maxLines is left at its default, so the paragraph wraps over as many lines as it needs, and
    // the ellipsis shows only if the available height cuts the text off.
    Text(
        text = "A compra do veículo foi cancelada pela pessoa que você indicou como compradora. Por isso, encerramos sua solicitação",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium,
    )


    Spacer(modifier = Modifier.size(36.dp))

    Text(
        text = "Caso precise, você deve iniciar uma nova intenção de venda do veículo.",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium,
    )

    Spacer(modifier = Modifier.size(16.dp))

    // A Column hands each child only the height its earlier siblings have not used, so fillMaxSize
    // makes this Box take the remainder. The child's align(BottomCenter) overrides the TopStart
    // default and pushes the buttons to the bottom.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The border is drawn before the clip, and both use a 34dp radius. That is more than
            // half of the 40dp height, so each button gets fully rounded ends.
            CustomButton(
                text = "Fazer nova venda",
                iconResId = null,
                onClick = {

                },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, brand600, shape = RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = brand600,
                contentColor = neutral100
            )

            // The secondary button has the same pill shape, with a white fill and black outline
            // and text.
            CustomButton(
                text = "Voltar",
                iconResId = null,
                onClick = {

                },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, shape = RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = Color.White,
                contentColor = Color.Black
            )
        }
    }
}

/**
 * Buyer version: the same badge and greeting, one paragraph saying the seller cancelled, a card
 * summarising the transfer, and a single button back to the start screen.
 */
@Composable
fun VendaCanceladaComprador(modifier: Modifier = Modifier, obterTransf: obterTransf){
    Column(modifier = Modifier
        .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        Box(modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(error400),
            contentAlignment = Alignment.Center) {

            Icon(painter = painterResource(R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                tint = error600,
                modifier = Modifier.size(24.dp)
            )
        }
    }

    Spacer(modifier = Modifier.size(26.dp))

    Text(
        text = "Olá, Fulano.",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.labelLarge,
    )

    Spacer(modifier = Modifier.size(36.dp))

    Text(
        text = "A compra do veículo foi cancelada pelo vendedor do veículo. " +
                "Por isso, encerramos sua solicitação.",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyMedium,
    )

    Spacer(modifier = Modifier.size(16.dp))

    // The card is fixed at 300dp tall however many rows it holds. Its border is 1.5dp of
    // neutral400 with 16dp rounding, and it is sized from the caller's modifier.
    Card(onClick = {  },
         modifier = modifier
            .fillMaxWidth()
            .height(300.dp)
            .border(width = 1.5.dp, color = neutral400, shape = RoundedCornerShape(16.dp)),

         colors = CardDefaults.cardColors(containerColor = Color.White)) {
        Column{
            // The first row passes no divider flag while every later row passes divider = true.
            // Only the plate row sets isPlate. numeroTransferenciaVeiculo is shown under the "Nº
            // de Prontuário" label.
            TransfAtualDetailsRow("Nº de Prontuário", obterTransf.numeroTransferenciaVeiculo)
            TransfAtualDetailsRow("Marca/Modelo",
                obterTransf.descricaoMarcaVeiculo,
                divider = true
            )

            TransfAtualDetailsRow("Placa",
                obterTransf.placaVeiculo,
                isPlate = true,
                divider = true
            )

            // The "Proprietário" row is filled from nomeVendedor, the seller's name on the record.
            TransfAtualDetailsRow("Proprietário",
                obterTransf.nomeVendedor,
                divider = true
            )
            TransfAtualDetailsRow(
                "Compartilhada c/",
                "Fulano de Tal",
                divider = true
            )
        }
    }

    // The same bottom pinning as in the seller version. Because it comes after the 300dp card,
    // this Box gets only the height left below the card.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Of the three buttons in this file, only this one has an icon, icon_voltar, drawn
            // from resources.
            CustomButton(
                text = "Retornar para a tela inicial",
                iconResId = R.drawable.icon_voltar,
                onClick = {

                },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, brand600, shape = RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = brand600,
                contentColor = neutral100
            )
        }
    }

}


@Preview(showBackground = true)
@Composable
private fun VendaCanceladaScreenPreview(){

}
