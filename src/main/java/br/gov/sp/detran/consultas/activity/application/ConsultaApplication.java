/*
 * Application-wide holder for the logged-in CPF, which any component can read or change through
 * getApplication(). onCreate resets it to an empty string each time the process starts.
 */
package br.gov.sp.detran.consultas.activity.application;

import android.app.Application;

 public class ConsultaApplication extends Application
{
   private String cpfLogado;


   @Override 
   public void onCreate()
   {
      super.onCreate();

      // Limpa o valor inicial do login 
      setCpfLogado("");
   }

   public void setCpfLogado(String cpfLogado) 
   {
      this.cpfLogado= cpfLogado;
   }

   public String getCpfLogado()
   {
      return cpfLogado;
   }
}
