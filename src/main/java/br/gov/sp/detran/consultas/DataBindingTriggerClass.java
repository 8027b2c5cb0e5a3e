package br.gov.sp.detran.consultas;

/**
 * Empty class used to trigger data binding generation.
 */
public class DataBindingTriggerClass
{
}
