/*
 * Ignores its argument and always returns null, for any item.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private object ItemSemChave : (Any?) -> Any? {
        override fun invoke(item: Any?): Any? = null
    }
