/*
 * Carries one string, read from the JSON key ecrlv, into the field pdfBase64. The text is stored
 * as received, and nothing here decodes it.
 */
package br.gov.sp.detran.servicos.model.crlv;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoPdfCrlv
        extends AbstractModel
        implements Serializable {

    @Expose
    @SerializedName("ecrlv")
    private String pdfBase64;

    public String getPdfBase64() {
        return pdfBase64;
    }

    public void setPdfBase64(String pdfBase64) {
        this.pdfBase64 = pdfBase64;
    }
}
