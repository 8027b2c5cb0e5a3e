package recycler;

/**
 * VeiculoAdapter's item callback kept by VeiculosUsuarioFracoActivity next to its ActivityCallback;
 * nothing of it survives but its construction.
 */
public final class ItemMoveCallback {
}
