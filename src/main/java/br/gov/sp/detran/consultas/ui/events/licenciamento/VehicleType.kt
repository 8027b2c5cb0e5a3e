/*
 * Two payload-free singleton cases, so a when over VehicleType needs no else branch.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

sealed class VehicleType {
    object MyVehicles : VehicleType()
    object OtherVehicles : VehicleType()
}
