/*
 * Closed set of exactly two vehicle categories, each a singleton object, so when expressions over
 * them can be exhaustive.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

sealed class VehicleType {
    object MyVehicles : VehicleType()
    object OtherVehicles : VehicleType()
}
