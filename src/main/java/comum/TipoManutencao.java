package comum;

/**
 * The kind of a maintenance, kept in MANUTENCAO_AGENDA_CARRO's "tipo" by its codigo. A new diary
 * vehicle gets a service type for each kind but OUTROS; the types the user adds are OUTROS.
 */
public enum TipoManutencao {
    OLEO(0, "Óleo"),
    OUTROS(1, "Outros");

    public final int codigo;
    public final String nome;

    TipoManutencao(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    /** The kind of a service type by its name. */
    public static TipoManutencao porNome(String nome) {
        for (TipoManutencao tipo : values()) {
            if (tipo.nome.equals(nome)) {
                return tipo;
            }
        }
        return OUTROS;
    }
}
