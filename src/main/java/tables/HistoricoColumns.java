package tables;

/**
 * The columns of the certificate validation history (HISTORICO_PRONTUARIO_CNH), in the order the
 * screens read them by position: local id, code, certificate number, name, request date.
 */
public final class HistoricoColumns {

    public static final String[] COLUMNS = {"id_local", "id", "numero_dig_certidao", "nome", "data_solicitacao"};

    private HistoricoColumns() {
    }
}
