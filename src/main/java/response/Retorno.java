package response;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

/**
 * The server's plain answer to an operation of the driver indication: a code and a message.
 */
@Keep
public class Retorno extends AbstractModel {
}
