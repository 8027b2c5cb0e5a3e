package api;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

/**
 * The server's plain answer to an operation (a 2nd-copy cancellation): a code and a message.
 */
@Keep
public class ApiResponse extends AbstractModel {
}
