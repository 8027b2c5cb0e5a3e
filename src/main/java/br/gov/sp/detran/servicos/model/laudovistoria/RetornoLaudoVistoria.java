package br.gov.sp.detran.servicos.model.laudovistoria;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

@Keep
public class RetornoLaudoVistoria extends AbstractModel implements Serializable {
    /**
     * The field is named listLaudoVistoria but annotated as laudos. It stays null until set, so
     * check it before iterating.
     */
    @a_2
    @c_2("laudos")
    private List<LaudoVistoria> listLaudoVistoria;

    public List<LaudoVistoria> getListLaudoVistoria() {
        return listLaudoVistoria;
    }

    public void setListLaudoVistoria(List<LaudoVistoria> listLaudoVistoria) {
        this.listLaudoVistoria = listLaudoVistoria;
    }
}
