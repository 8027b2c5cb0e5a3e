package br.gov.sp.detran.consultas.model;

import java.io.Serializable;

/**
 * Base of the answers of the older services: an error code (0 is success) and its message.
 */
public class AbstractModel implements Serializable {

    private int codErro;
    private String mensagem;

    public int getCodErro() {
        return codErro;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setCodErro(int codErro) {
        this.codErro = codErro;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
