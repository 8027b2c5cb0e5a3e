/*
 * A second Gson TypeToken for RetornoPdfCrlv, capturing the same type as PdfCrlvTask$1.
 */
package br.gov.sp.detran.servicos.task.crlv;

import br.gov.sp.detran.servicos.model.crlv.RetornoPdfCrlv;

import com.google.gson.reflect.TypeToken;

class PdfCrlvTask$2 extends TypeToken<RetornoPdfCrlv> {
    public PdfCrlvTask$2() {
    }
}
