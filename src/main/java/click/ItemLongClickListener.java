package click;

/**
 * VeiculoAdapter's long-press handler kept by VeiculosUsuarioForteActivity next to its
 * ContextMenuListener; the long press itself is the ContextMenuListener's (nothing of this one
 * survives but its construction).
 */
public final class ItemLongClickListener {
}
