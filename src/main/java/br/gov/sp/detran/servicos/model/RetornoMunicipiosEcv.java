/*
 * Holds the list of MunicipioEcv entries that Gson decodes from the JSON key listMunicipios, the
 * same key RetornoBairrosEcv reads into its own list.
 */
package br.gov.sp.detran.servicos.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class RetornoMunicipiosEcv extends AbstractModel implements Serializable {

    @SerializedName("listMunicipios")
    @Expose
    private List<MunicipioEcv> listMunicipioEcv;

    /**
     * Returns null if the key was absent.
     */
    public List<MunicipioEcv> getListMunicipioEcv() {
        return listMunicipioEcv;
    }

    public void setListMunicipioEcv(List<MunicipioEcv> listMunicipioEcv) {
        this.listMunicipioEcv = listMunicipioEcv;
    }

}
