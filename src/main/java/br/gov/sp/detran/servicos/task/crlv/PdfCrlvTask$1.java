/*
 * Gson TypeToken subclass capturing RetornoPdfCrlv as a target type for JSON parsing.
 */
package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoPdfCrlv;

import com.google.gson.reflect.TypeToken;

class PdfCrlvTask$1 extends TypeToken<RetornoPdfCrlv> {
    public PdfCrlvTask$1() {
    }
}
