package Z0;

/**
 * The fuels of a fill-up, in the order of the form's spinner: a stored tipo_combustivel is both
 * the codigo and the spinner position.
 */
public enum FuelType {
    GASOLINA(0, "Gasolina"),
    ETANOL(1, "Etanol"),
    DIESEL(2, "Diesel"),
    GNV(3, "GNV");

    public final Integer codigo;
    private final String nome;

    FuelType(int codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    @Override
    public String toString() {
        return nome;
    }
}
