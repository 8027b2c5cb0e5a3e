/*
 * Document-action callback that accepts any DocumentoAction and discards it without any effect.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction

private object PreviewDocumentoAction : (DocumentoAction) -> Unit {
            override fun invoke(it: DocumentoAction) {}
        }
