/*
 * Response wrapper that reads the cfcs array into a list of CFC objects. The list is null if the
 * key is absent and empty for an empty array.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoCFCs extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("cfcs")
    private List<CFC> cfcs;

    public List<CFC> getCfcs() {
        return cfcs;
    }

    public void setCfcs(List<CFC> cfcs) {
        this.cfcs = cfcs;
    }
}
