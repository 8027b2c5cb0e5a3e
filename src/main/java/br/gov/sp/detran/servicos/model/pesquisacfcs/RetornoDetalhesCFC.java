package br.gov.sp.detran.servicos.model.pesquisacfcs;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.AbstractModel;

import java.io.Serializable;

import l3.a_2;
import l3.c_2;

@Keep
public class RetornoDetalhesCFC extends AbstractModel implements Serializable {

    /**
     * This holds a single CFC, not a list. The field name cfc differs from the annotated name
     * cfcDetalhes.
     */
    @a_2
    @c_2("cfcDetalhes")
    private CFC cfc;

    public CFC getCfc() {
        return cfc;
    }

    public void setCfc(CFC cfc) {
        this.cfc = cfc;
    }
}
