package br.gov.sp.detran.consultas;

/**
 * Binding resources utility class.
 */
public class BR
{
    /**
     * Id 0 is reserved: notifying it marks every bindable property changed.
     */
    public final static int _all = 0;
}
