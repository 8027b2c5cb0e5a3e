package V0;

/**
 * One item of the older home's menu grid: its title, its icon and a flag the grid is given per item
 * (true for CNH, Renavam, vehicles, version and address); what the grid did with it is lost.
 */
public class MenuItem2 {

    public final String titulo;
    public final int icone;
    public final boolean marcado;

    public MenuItem2(String titulo, int icone, boolean marcado) {
        this.titulo = titulo;
        this.icone = icone;
        this.marcado = marcado;
    }
}
