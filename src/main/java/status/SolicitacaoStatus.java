package status;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a fine's driver-indication request, by the code the fine carries
 * (Multa.statusSolicitacaoCodigo), as the fine's detail screen reads it: 100 in analysis (a
 * message), 200 granted (analysis date and the indicated driver), 300 refused (date and reason),
 * 400 no request yet (deadline and conditions; the only state that still offers the indication).
 */
public enum SolicitacaoStatus {

    EM_ANALISE(100),
    DEFERIDA(200),
    INDEFERIDA(300),
    SEM_SOLICITACAO(400);

    public static final Map<Integer, SolicitacaoStatus> byCodigo = new HashMap<>();

    static {
        for (SolicitacaoStatus status : values()) {
            byCodigo.put(status.codigo, status);
        }
    }

    public final int codigo;

    SolicitacaoStatus(int codigo) {
        this.codigo = codigo;
    }
}
