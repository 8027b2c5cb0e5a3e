package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response
