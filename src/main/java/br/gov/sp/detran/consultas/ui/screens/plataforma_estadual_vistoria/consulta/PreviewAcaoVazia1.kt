/*
 * No-op callback: invoking it does nothing and returns Unit.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private object PreviewAcaoVazia1 : () -> Unit {
            override fun invoke() {}
        }
