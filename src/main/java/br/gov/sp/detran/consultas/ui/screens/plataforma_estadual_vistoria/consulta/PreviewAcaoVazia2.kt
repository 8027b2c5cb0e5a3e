/*
 * Empty zero-argument callback whose every call has no effect.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private object PreviewAcaoVazia2 : () -> Unit {
                        override fun invoke() {}
                    }
