package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;
import java.util.List;

import l3.a_2;
import l3.c_2;

@Keep
public class RetornoCFCs extends AbstractModel implements Serializable {

    /**
     * Null until set. The getter returns the stored list itself, not a copy.
     */
    @a_2
    @c_2("cfcs")
    private List<CFC> cfcs;

    public List<CFC> getCfcs() {
        return cfcs;
    }

    public void setCfcs(List<CFC> cfcs) {
        this.cfcs = cfcs;
    }
}
