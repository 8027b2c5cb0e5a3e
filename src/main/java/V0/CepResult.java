package V0;

import androidx.annotation.Keep;

import br.gov.sp.detran.servicos.model.cadastroportal.Cep;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a CEP lookup: codErro is the server's status (202 found, 401 the CEP service's
 * token is no longer valid, other codes an error with a message) and ceps the addresses found.
 */
@Keep
public class CepResult {

    private int codErro;
    private String mensagem;
    public List<Cep> ceps = new ArrayList<>();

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
