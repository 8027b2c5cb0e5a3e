package callbacks;

/**
 * A date/time choice handed to a screen part (a merged listener). The car diary's services tab
 * (2) is given one; nothing there picks a date, so it holds only what it was given.
 */
public final class DateTimeSetListener {

    public final int acao;
    public final Object alvo;

    public DateTimeSetListener(int acao, Object alvo) {
        this.acao = acao;
        this.alvo = alvo;
    }
}
