/*
 * Declares an AndroidViewModel bound to the Application, with no state or behavior.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class CategoriesViewModel(application: Application) : AndroidViewModel(application)
