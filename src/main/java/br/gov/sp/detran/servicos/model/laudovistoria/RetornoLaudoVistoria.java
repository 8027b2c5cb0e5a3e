/*
 * Response wrapper whose single field holds the laudos array as a list of LaudoVistoria. The list
 * is null when the key is absent and empty when the array is empty.
 */
package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetornoLaudoVistoria extends AbstractModel implements Serializable {
    /**
     * The field name differs from the JSON key laudos, and only the key must stay fixed.
     */
    @Expose
    @SerializedName("laudos")
    private List<LaudoVistoria> listLaudoVistoria;

    public List<LaudoVistoria> getListLaudoVistoria() {
        return listLaudoVistoria;
    }

    public void setListLaudoVistoria(List<LaudoVistoria> listLaudoVistoria) {
        this.listLaudoVistoria = listLaudoVistoria;
    }
}
