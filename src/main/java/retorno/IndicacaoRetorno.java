package retorno;

import androidx.annotation.Keep;

import response.Retorno;

/**
 * The answer to the driver indication's submission (IndicacaoTask): a code and a message.
 */
@Keep
public class IndicacaoRetorno extends Retorno {
}
