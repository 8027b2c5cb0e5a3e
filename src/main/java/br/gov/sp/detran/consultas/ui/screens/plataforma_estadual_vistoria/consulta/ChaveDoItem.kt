/*
 * Maps a list index to a key by applying key to that element of items.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private class ChaveDoItem(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
        override fun invoke(index: Int): Any =
            key(items[index])
    }
