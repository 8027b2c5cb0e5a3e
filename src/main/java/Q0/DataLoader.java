package Q0;

/**
 * A merged listener of NotificacoesActivity (3): the screen keeps it in a field but hands it to no
 * view, so its body is lost with nothing that would call it.
 */
public final class DataLoader {

    private final int acao;
    private final Object alvo;

    public DataLoader(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }
}
