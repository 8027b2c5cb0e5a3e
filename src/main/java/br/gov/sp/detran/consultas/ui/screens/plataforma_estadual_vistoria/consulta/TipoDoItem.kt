/*
 * Maps a list index to a content type by applying contentType to that element of items.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private class TipoDoItem(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
        override fun invoke(index: Int): Any? =
            contentType(items[index])
    }
