package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncluded

import kotlin.comparisons.compareValues

/**
 * Comparator that sorts DebitoIncluded entries by exercicio in ascending order.
 * A missing exercicio is treated as 0.
 */
class DebitoIncludedByExercicioComparator<T : Any?> : Comparator<DebitoIncluded> {
    /**
     * A null exercicio sorts ahead of every positive year; two nulls, or equal years, compare
     * equal.
     */
    override fun compare(a: DebitoIncluded, b: DebitoIncluded): Int =
        compareValues(a.attributes.exercicio ?: 0, b.attributes.exercicio ?: 0)
}
