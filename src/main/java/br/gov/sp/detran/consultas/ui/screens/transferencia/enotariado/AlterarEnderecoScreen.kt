/*
 * Shows a form for changing a residence address during a vehicle transfer, with fields backed by
 * the ui state of DadosCompradorViewModel. Tapping the CEP icon starts a lookup through
 * getObterCepComprador. A LaunchedEffect watches obterCepCompradorResponse and fills city,
 * district, street, complement and UF from it. A 401–403 result sets local flags that trigger an
 * access-token refresh through the activity-scoped LoginViewModel and then retries the lookup. Any
 * other error shows an alert that leaves the screen when dismissed. "Avançar" builds an
 * autodeclaracaoResidenciaBody from the current fields and navigates to the confirmation screen.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.activity.ComponentActivity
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.BaseUrl
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.InputSection
import br.gov.sp.detran.consultas.ui.data.createRetrofitService
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConfirmarEndereco
import br.gov.sp.detran.consultas.ui.screens.transferencia.DadosCompradorViewModelFactory
import br.gov.sp.detran.consultas.ui.screens.transferencia.EscolherVeiculo
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.DadosCompradorViewModel
import com.google.gson.Gson

/**
 * Only uses obterTransf and codigoTransferenciaVeiculo to pass them on to
 * navigateToConfirmarEndereco. The caller's modifier is applied both to the outer scrolling column
 * and to the Avançar button.
 */
@Composable
fun AlterarEnderecoScreen(
  modifier: Modifier = Modifier,
  obterTransf: obterTransf,
  navController: NavController,
  codigoTransferenciaVeiculo: String
) {

  // Obtendo o contexto dentro do Compose
  val context = LocalContext.current

  // Controls the service's alert, fed by mensagemTitulo; showAlertCep controls the blank CEP's,
  // fed by mensagemAlerta.
  var showAlertService by remember { mutableStateOf(false) }

  var showAlertCep by remember { mutableStateOf(false) }

  // Set only by the blank-CEP branch of the CEP icon click.
  var mensagemAlerta by remember { mutableStateOf("") }

  // Names the request to repeat after a successful token refresh; the only value the code sets and
  // checks is "obterCepCompradorResponse".
  var refreshTokenSource by remember { mutableStateOf<String?>(null) }

  // Flag para indicar que o token precisa ser atualizado
  var shouldRefreshToken by remember { mutableStateOf(false) }

  // Holds either the error detail parsed from the failed response or the generic error text.
  var mensagemTitulo by remember { mutableStateOf("") }

  // Resolved here, in composition, because stringResource cannot be called inside the
  // LaunchedEffect coroutine that needs it.
  val erroGenerico = stringResource(R.string.erro_generico)

  createRetrofitService(context, BaseUrl.WIRE)

  // Usando ViewModelFactory para criar o ViewModel com dependências
  val viewModel: DadosCompradorViewModel = viewModel(
    factory = DadosCompradorViewModelFactory(context)
  )

  // Coleta o estado da UI
  val uiState = viewModel.uiState.collectAsState()

  // Observando a resposta obterCepCompradorResponse para preencher o endereço
  LaunchedEffect(uiState.value.obterCepCompradorResponse) {
    // The effect is keyed on the response object, so it runs again only when the ViewModel
    // publishes a different response. A null response, before any lookup, does nothing.
    uiState.value.obterCepCompradorResponse?.let { response ->
      if (response.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value) {
        val cepObtido = response.data?.result
        val tipoLogradouro =
          cepObtido?.tipoLogradouro
        val logradouro = cepObtido?.endereco

        // Kotlin string templates write the text "null" for a null part. For example, "Rua" and
        // "Augusta" give "Rua Augusta", while a missing tipoLogradouro gives "null Augusta".
        val enderecoCompleto = "$tipoLogradouro $logradouro"

        // Preencher os campos com os dados obtidos; a field the result leaves out is left blank.
        uiState.value.onCidadeChange(response.data!!.result.municipio.orEmpty())
        uiState.value.onBairroChange(response.data!!.result.bairro.orEmpty())
        uiState.value.onLogradouroChange(enderecoCompleto)
        uiState.value.onComplementoChange(response.data!!.result.complemento.orEmpty())
        uiState.value.onUfChange(response.data!!.result.uf.orEmpty())


      } else {
        // The range 401..403 covers 401, 402 and 403. Nothing is retried here; the two flags
        // switch on the refresh block further down, which repeats the lookup.
        if (response.resultCode in 401..403) {
          // Marca que o token precisa ser atualizado após erro 401-403
          shouldRefreshToken = true
          refreshTokenSource = "obterCepCompradorResponse"

        } else {
          try {
            // The message is expected to be ErrorResponseTransf JSON. A parse exception falls to
            // the outer catch. If Gson returns null or the error part is missing, reading detail
            // throws and the inner catch uses the generic text.
            var mensagemErro = response.message
            // Tenta fazer o parse para a classe de erro
            val errorResponse = Gson().fromJson(mensagemErro, ErrorResponseTransf::class.java)
            // Both values are Compose state, so setting the flag before the text still shows the
            // final message in the next composition.
            showAlertService = true
            // Mostra o alerta com o corpo da mensagem de erro
            try {
              mensagemTitulo = errorResponse.error.detail

            } catch (e: Exception) {
              // Se não houver detalhe no erro, usa a mensagem genérica
              mensagemTitulo = erroGenerico
            }
          } catch (e: Exception) {

            showAlertService = true
            mensagemTitulo = erroGenerico
          }
        }
      }
    }
  }

  // Dismissing also pops the back stack, so a service error takes the user off this screen instead
  // of letting them retry.
  if (showAlertService) {
    AlertComponent(
      onDismissRequest = {
        showAlertService = false
        navController.popBackStack()
      },
      textAviso = "Aviso",
      textMensage = mensagemTitulo,
      textButton = "Fechar",
      textButton2 = "",
      isButtonToGoBack = false
    )
  }

  // The cast requires the host context to be a ComponentActivity. The LoginViewModel is scoped to
  // that activity, not to this navigation entry.
  val activity = context as ComponentActivity
  val loginViewModel = viewModel<LoginViewModel>(activity)

  // Atualização do token quando necessário
  if (shouldRefreshToken) LaunchedEffect(Unit) {
    loginViewModel.refreshAccessToken(
      origem = OrigemChamada.TDV,
      onSuccess = {
        shouldRefreshToken = false // Reseta a flag após sucesso

        when (refreshTokenSource) {
          "obterCepCompradorResponse" -> {
            // The retry reads the CEP from uiState at refresh time, so it uses the field's current
            // value rather than the one first sent.
            viewModel.getObterCepComprador(uiState.value.cep)
          }
        }
        refreshTokenSource = null // Reseta a fonte após usar
      },
      onFailure = {
        shouldRefreshToken = false
        refreshTokenSource = null
        // Se falhar, redireciona ao login
        navController?.navigateToLogin()
      }
    )
  }

  Column(
    modifier = modifier
      .fillMaxSize()
      .verticalScroll(rememberScrollState())
      .background(neutral100),

    ) {
    Column(
      modifier = Modifier
    ) {
      Column(
        modifier = Modifier
          .padding(16.dp)
      ) {

        EscolherVeiculo(3)
        Spacer(modifier = Modifier.size(16.dp))

        // The error text is shown only while isCepError is set; otherwise an empty string is
        // passed.
        InputSection(
          title = "CEP",
          value = uiState.value.cep,
          onValueChange = uiState.value.onCepChange,
          placeholder = "Digite o CEP",
          isError = uiState.value.isCepError,
          errorMessage = if (uiState.value.isCepError) "CEP é obrigatório!" else "",
          keyboardType = KeyboardType.Number,
          isCep = true,
          onCepIconClick = {
            // Verifica se o CEP está vazio e se ele é válido
            if (uiState.value.cep.isBlank()) {
              // A blank CEP sets the field error and opens the local alert without sending any
              // request.
              viewModel.isErrorCep(true)
              // Mostra o alerta quando o CEP estiver vazio
              showAlertCep = true
              mensagemAlerta =
                "Preencha o CEP."
            } else if (uiState.value.cep == "123") {
              // Exemplo: validação para verificar se o CEP é "123" (adicione a lógica de validação real)
              viewModel.isErrorCep(true)
            } else {
              // Any non-blank CEP other than "123" clears the error and starts the lookup. A value
              // of exactly "123" only sets the error flag, with no alert and no request. The
              // lookup's result comes back through obterCepCompradorResponse to the LaunchedEffect
              // above.
              viewModel.isErrorCep(false)
              viewModel.getObterCepComprador(uiState.value.cep)
            }
          }

        )

        // Mostrar o alerta se 'showAlertCep' for true
        if (showAlertCep) {
          // Dismissing this alert only hides it; the user stays on the form.
          AlertComponent(
            onDismissRequest = {
              showAlertCep = false
            },
            textAviso = "Aviso",
            textMensage = mensagemAlerta,
            textButton = "Fechar",
            textButton2 = "",
            isButtonToGoBack = false
          )
        }


        Spacer(modifier = Modifier.height(8.dp))

        // InputSection for "Cidade"
        InputSection(
          title = "Cidade",
          value = uiState.value.cidade,
          onValueChange = uiState.value.onCidadeChange,
          placeholder = "Digite a Cidade",
          isError = uiState.value.isCidadeError,
          errorMessage = "Cidade é obrigatória!",
          keyboardType = KeyboardType.Text
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Bairro, Logradouro, Número and Complemento all take their error state from
        // isCidadeError, so these fields show an error exactly when Cidade does.
        InputSection(
          title = "Bairro",
          value = uiState.value.bairro,
          onValueChange = uiState.value.onBairroChange,
          placeholder = "Digite o Bairro",
          isError = uiState.value.isCidadeError,
          errorMessage = "Bairro é obrigatória!",
          keyboardType = KeyboardType.Text
        )
        Spacer(modifier = Modifier.height(16.dp))

        InputSection(
          title = "Logradouro",
          value = uiState.value.logradouro,
          onValueChange = uiState.value.onLogradouroChange,
          placeholder = "Digite o Logradouro",
          isError = uiState.value.isCidadeError,
          errorMessage = "Logradouro é obrigatória!",
          keyboardType = KeyboardType.Text
        )

        Spacer(modifier = Modifier.height(16.dp))
        InputSection(
          title = "Número",
          value = uiState.value.numero,
          onValueChange = uiState.value.onNumeroChange,
          placeholder = "Digite o Número",
          isError = uiState.value.isCidadeError,
          errorMessage = "Múmero é obrigatória!",
          keyboardType = KeyboardType.Text
        )

        Spacer(modifier = Modifier.height(16.dp))
        InputSection(
          title = "Complemento",
          value = uiState.value.complemento,
          onValueChange = uiState.value.onComplementoChange,
          placeholder = "Digite o Complemento",
          isError = uiState.value.isCidadeError,
          errorMessage = "Complemento é obrigatória!",
          keyboardType = KeyboardType.Text
        )

        Box(
          modifier = Modifier.fillMaxSize()
            .padding(16.dp)
        ) {
          // SpaceBetween with a single full-width child leaves the button filling the row, which
          // sits at the bottom of the Box.
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
          ) {


            // The click runs no field checks. The body is built straight from the current uiState,
            // nomeUF is sent empty and the CEP is not part of the body. The two true flags are
            // passed positionally to navigateToConfirmarEndereco.
            CustomButton(
              text = "Avançar",
              onClick = {

                val body = autodeclaracaoResidenciaBody(
                  logradouro = uiState.value.logradouro,
                  numero = uiState.value.numero,
                  complemento = uiState.value.complemento,
                  bairro = uiState.value.bairro,
                  municipio = uiState.value.cidade,
                  uf = uiState.value.uf,
                  nomeUF = ""
                ) // Criando o objeto com os dados do formulário
                navController.navigateToConfirmarEndereco(
                  codigoTransferenciaVeiculo,
                  obterTransf,
                  true,
                  true,
                  body
                )
              },
              iconResId = null,
              backgroundColor = brand600,
              contentColor = neutral100,
              modifier = modifier
                .height(40.dp)
                .fillMaxWidth()
                .border(1.dp, brand600, shape = RoundedCornerShape(34.dp))
                .clip(RoundedCornerShape(34.dp))
            )
          }
        }

      }
    }

    // This loading view is a child of the scrolling column and is laid out after the form. It
    // shows a translucent white background with the progress indicator while isLoading is true.
    if (uiState.value.isLoading) {
      Column(
        modifier = Modifier
          .fillMaxSize()
          .background(Color.White.copy(alpha = 0.7f)), // Fundo semitransparente
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {

        CircularProgressWithIconComponent()
      }
    }

  }
}


@Composable
@Preview(showBackground = true, widthDp = 380)
private fun AlterarEnderecoScreenPreview() {
}
