/*
 * Renders one entry of a lazy payment list. For the given index it takes the PagamentoItem from
 * items and builds navigation, selection and document-action callbacks around it. It then hands
 * the item and callbacks to PagamentoCard through compor. The invoke method first works out dirty
 * flags for scope and index and lets the composer decide whether to run. It keeps the selection
 * and document callbacks in remembered slots, so the same instances are reused while the callbacks
 * and the item stay unchanged.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

private class ItemListaPagamento(
    private val items: List<Any>,
    private val onSelecionarPagamento: (PagamentoItem) -> Unit,
    private val onResultado: (ResultadoListaPagamento) -> Unit,
    private val navController: NavController
) : (LazyItemScope, Int, Composer, Int) -> Unit {
                        @Suppress("UNCHECKED_CAST")
                        @OptIn(InternalComposeApi::class)
                        override fun invoke(
                            scope: LazyItemScope,
                            index: Int,
                            composer: Composer,
                            changed: Int
                        ) {
                            sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
                            var dirty = changed
                            // When the caller's flags hold no state for scope (bits 0x6 clear),
                            // the composer is asked: 4 marks scope changed and 2 marks it
                            // unchanged.
                            if (changed and 0x6 == 0) {
                                dirty =
                                    (changed or if (composer.changed(scope)) 4 else 2)
                            }
                            // Index gets the same treatment in bits 0x30: 32 means changed and 16
                            // means unchanged.
                            if (changed and 0x30 == 0) {
                                dirty =
                                    dirty or if (composer.changed(index)) 32 else 16
                            }
                            // With changed 0x80 and both checks unchanged, dirty is 128 or 2 or 16
                            // = 146, which masks to 146, so the composer may skip. With changed 0,
                            // dirty is 18, which is not 146, so the body runs.
                            if (composer.shouldExecute(dirty and 0x93 != 146, dirty and 1)) {
                                if (isTraceInProgress()) {
                                    traceEventStart(
                                        -632812321,
                                        dirty,
                                        -1,
                                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                                    )
                                }
                                // Every element of items must be a PagamentoItem; any other type
                                // makes this cast throw.
                                val item = items[index] as PagamentoItem
                                // Built anew on every pass, unlike the two remembered callbacks
                                // below.
                                val onVisualizarComprovante: () -> Unit = NavegarComprovantePagamento(
                                    navController,
                                    item
                                )
                                // The selection and document callbacks are remembered per item
                                composer.startReplaceableGroup(1635423604)
                                // Plain or, not ||, so both checks run on every pass and the slots
                                // they use stay in the same order.
                                val selecaoMudou =
                                    composer.changedInstance(onSelecionarPagamento) or composer.changed(item)
                                var selecao = composer.rememberedValue()
                                // Composer.Empty means the slot holds nothing yet, as on first
                                // composition, so a fresh SelecionarPagamento is stored for later
                                // passes.
                                if (selecaoMudou || selecao == Composer.Empty) {
                                    selecao = SelecionarPagamento(
                                        onSelecionarPagamento,
                                        item
                                    )
                                    composer.updateRememberedValue(selecao)
                                }
                                val onContestarPagamento = selecao as () -> Unit
                                composer.endReplaceableGroup()
                                // Each remembered callback sits in its own replaceable group. The
                                // start and end calls must stay paired and in this order, so
                                // rememberedValue reads the slot written on the previous pass.
                                composer.startReplaceableGroup(1635423738)
                                val resultadoMudou =
                                    composer.changedInstance(onResultado) or composer.changed(item)
                                var resultado = composer.rememberedValue()
                                if (resultadoMudou || resultado == Composer.Empty) {
                                    resultado = ResultadoDocumentoPagamento(
                                        onResultado,
                                        item
                                    )
                                    composer.updateRememberedValue(resultado)
                                }
                                val onDocumentoAction = resultado as (DocumentoAction) -> Unit
                                composer.endReplaceableGroup()
                                composer.compor {
                                    PagamentoCard(
                                        item,
                                        onVisualizarComprovante,
                                        onContestarPagamento,
                                        onDocumentoAction
                                    )
                                }
                                if (isTraceInProgress()) {
                                    traceEventEnd()
                                }
                            } else {
                                // Keeps the card from the previous pass.
                                composer.skipToGroupEnd()
                            }
                        }
                    }
