/*
 * Response wrapper that reads a single cfcDetalhes JSON object into one CFC, unlike RetornoCFCs,
 * which reads an array. The field is null when the key is absent.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoDetalhesCFC extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("cfcDetalhes")
    private CFC cfc;

    public CFC getCfc() {
        return cfc;
    }

    public void setCfc(CFC cfc) {
        this.cfc = cfc;
    }
}
