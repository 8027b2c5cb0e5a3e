package br.gov.sp.detran.consultas.ui.model.vistorias.response
