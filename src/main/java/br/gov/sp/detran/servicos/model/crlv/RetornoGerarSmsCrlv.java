package br.gov.sp.detran.servicos.model.crlv;

import androidx.annotation.Keep;

import java.io.Serializable;

import br.gov.sp.detran.servicos.model.AbstractModel;

/**
 * The answer to sending the CRLV's SMS code: its code (200 sent) and message.
 */
@Keep
public class RetornoGerarSmsCrlv extends AbstractModel implements Serializable {
}
