/*
 * Response wrapper that reads the JSON nomeCfc array into a list of plain strings. Renaming the
 * Java field is harmless, but the key must stay nomeCfc.
 */
package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoNomesCFC extends AbstractModel implements Serializable {

    @Expose
    @SerializedName("nomeCfc")
    private List<String> listNomeCfc;

    public List<String> getListNomeCfc() {
        return listNomeCfc;
    }

    public void setListNomeCfc(List<String> listNomeCfc) {
        this.listNomeCfc = listNomeCfc;
    }
}
