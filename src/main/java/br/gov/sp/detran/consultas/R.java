package br.gov.sp.detran.consultas;

/** Application resources class. */
public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int app_black=0x7f06001d;

    public static int app_blue=0x7f06001e;

    public static int black=0x7f060024;

    public static int ic_launcher_background=0x7f06008a;

    public static int purple_200=0x7f060335;

    public static int purple_500=0x7f060336;

    public static int purple_700=0x7f060337;

    public static int status_atrasado=0x7f060340;

    public static int status_ok=0x7f060341;

    public static int teal_200=0x7f060348;

    public static int teal_700=0x7f060349;

    public static int white=0x7f06034e;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int background_amarelo_placa_registro=0x7f08008c;

    public static int background_azul_placa_registro=0x7f08008d;

    public static int background_cinza_placa_registro=0x7f08008e;

    public static int background_preto_placa_registro=0x7f08008f;

    public static int background_verde_placa_registro=0x7f080090;

    public static int background_vermelho_placa_registro=0x7f080091;

    public static int banner_1=0x7f080092;

    public static int banner_2=0x7f080093;

    public static int content_copy=0x7f0800b5;

    public static int document=0x7f0800bc;

    public static int download_2=0x7f0800bd;

    public static int filt_result=0x7f0800c1;

    public static int ic_alert=0x7f0800c9;

    public static int ic_arrow_back=0x7f0800ca;

    public static int ic_article=0x7f0800cc;

    public static int ic_car=0x7f0800d3;

    public static int ic_car_1=0x7f0800d4;

    public static int ic_car_check=0x7f0800d5;

    public static int ic_car_reconv=0x7f0800d6;

    public static int ic_car_search=0x7f0800d7;

    public static int ic_car_traffic=0x7f0800d8;

    public static int ic_content_copy=0x7f0800db;

    public static int ic_document=0x7f0800dc;

    public static int ic_document_2=0x7f0800dd;

    public static int ic_document_file=0x7f0800de;

    public static int ic_dollar=0x7f0800df;

    public static int ic_download_2=0x7f0800e0;

    public static int ic_empty_certidao=0x7f0800e1;

    public static int ic_group=0x7f0800e2;

    public static int ic_home=0x7f0800e3;

    public static int ic_keyboard_arrow_left=0x7f0800e4;

    public static int ic_launcher_background=0x7f0800e6;

    public static int ic_launcher_foreground=0x7f0800e7;

    public static int ic_login=0x7f0800e8;

    public static int ic_logout=0x7f0800e9;

    public static int ic_mercosul_plate=0x7f0800ed;

    public static int ic_qrcode=0x7f0800f2;

    public static int ico_lupa=0x7f0800f4;

    public static int icon_acesar_tse=0x7f0800f5;

    public static int icon_aguardando=0x7f0800f6;

    public static int icon_alert=0x7f0800f7;

    public static int icon_alerta=0x7f0800f8;

    public static int icon_alerta_liberacao=0x7f0800f9;

    public static int icon_alterar=0x7f0800fa;

    public static int icon_atencao=0x7f0800fb;

    public static int icon_authorization=0x7f0800fc;

    public static int icon_baixar_crlve=0x7f0800fd;

    public static int icon_carteira=0x7f0800fe;

    public static int icon_cnh=0x7f0800ff;

    public static int icon_compartilhar=0x7f080100;

    public static int icon_compartilhar_crlv=0x7f080101;

    public static int icon_consulta_home=0x7f080102;

    public static int icon_consultar_pecas=0x7f080103;

    public static int icon_copiado=0x7f080104;

    public static int icon_copiar=0x7f080105;

    public static int icon_detalhe=0x7f080106;

    public static int icon_detran_loading=0x7f080107;

    public static int icon_dinherio=0x7f080108;

    public static int icon_doc=0x7f080109;

    public static int icon_download=0x7f08010a;

    public static int icon_emitir_crlv=0x7f08010b;

    public static int icon_erro=0x7f08010c;

    public static int icon_expirado=0x7f08010d;

    public static int icon_farol=0x7f08010e;

    public static int icon_fechar=0x7f08010f;

    public static int icon_home=0x7f080110;

    public static int icon_info=0x7f080111;

    public static int icon_informativo=0x7f080112;

    public static int icon_licenciamento_home=0x7f080113;

    public static int icon_menu=0x7f080114;

    public static int icon_new_notification=0x7f080115;

    public static int icon_notification=0x7f080116;

    public static int icon_office_expired=0x7f080117;

    public static int icon_ok=0x7f080118;

    public static int icon_outro=0x7f080119;

    public static int icon_pix=0x7f08011a;

    public static int icon_processos=0x7f08011b;

    public static int icon_proximo=0x7f08011c;

    public static int icon_proximo_indicador=0x7f08011d;

    public static int icon_recolhido=0x7f08011e;

    public static int icon_reconv=0x7f08011f;

    public static int icon_retornar_inicio=0x7f080120;

    public static int icon_return=0x7f080121;

    public static int icon_search_config=0x7f080122;

    public static int icon_sem_registro=0x7f080123;

    public static int icon_sem_veiculo=0x7f080124;

    public static int icon_success=0x7f080125;

    public static int icon_sucesso=0x7f080126;

    public static int icon_tdv_home=0x7f080127;

    public static int icon_tempo=0x7f080128;

    public static int icon_vehicle=0x7f080129;

    public static int icon_verificar_pagamento=0x7f08012a;

    public static int icon_voltar=0x7f08012b;

    public static int icon_voltar_preto=0x7f08012c;

    public static int icone_acessibilidade=0x7f08012d;

    public static int icone_caixapostal=0x7f08012e;

    public static int icone_login=0x7f08012f;

    public static int icone_sem_notificacao=0x7f080130;

    public static int icone_site_tse=0x7f080131;

    public static int icone_tutorial_1=0x7f080132;

    public static int icone_tutorial_2=0x7f080133;

    public static int icone_tutorial_3=0x7f080134;

    public static int icone_tutorial_4=0x7f080135;

    public static int icone_tutorial_5=0x7f080136;

    public static int icone_tutorial_6=0x7f080137;

    public static int icone_tutorial_biometria_1=0x7f080138;

    public static int icone_tutorial_biometria_2=0x7f080139;

    public static int icone_tutorial_biometria_3=0x7f08013a;

    public static int icons_alert_vehicle=0x7f08013b;

    public static int image_step_1=0x7f08013d;

    public static int image_step_1_liberacao=0x7f08013e;

    public static int image_step_2=0x7f08013f;

    public static int image_step_2_liberacao=0x7f080140;

    public static int image_step_3=0x7f080141;

    public static int image_step_3_liberacao=0x7f080142;

    public static int image_step_4=0x7f080143;

    public static int image_step_4_liberacao=0x7f080144;

    public static int image_step_5=0x7f080145;

    public static int img_biometria=0x7f080146;

    public static int img_ler_qrcode=0x7f080147;

    public static int img_login=0x7f080148;

    public static int img_login2=0x7f080149;

    public static int img_login3=0x7f08014a;

    public static int img_reconehcimento=0x7f08014b;

    public static int lista_vazia=0x7f08014d;

    public static int login_ppt_background=0x7f08014f;

    public static int logo_detran=0x7f080151;

    public static int logo_header_ppt_sp_gov_br=0x7f080152;

    public static int logo_ppt_login=0x7f080153;

    public static int logo_sp_gov=0x7f080154;

    public static int mercosul=0x7f08016a;

    public static int onboarding_1=0x7f08019f;

    public static int onboarding_2=0x7f0801a0;

    public static int onboarding_3=0x7f0801a1;

    public static int onboarding_4=0x7f0801a2;

    public static int onboarding_consultar_pecas_1=0x7f0801a3;

    public static int onboarding_consultar_pecas_2=0x7f0801a4;

    public static int onboarding_consultar_pecas_3=0x7f0801a5;

    public static int onboarding_consultar_pecas_4=0x7f0801a6;

    public static int onboarding_licenciamento_1=0x7f0801a7;

    public static int onboarding_licenciamento_2=0x7f0801a8;

    public static int onboarding_licenciamento_3=0x7f0801a9;

    public static int onboarding_licenciamento_4=0x7f0801aa;

    public static int onboarding_licenciamento_5=0x7f0801ab;

    public static int onboarding_tdv_1=0x7f0801ac;

    public static int onboarding_tdv_2=0x7f0801ad;

    public static int onboarding_tdv_3=0x7f0801ae;

    public static int onboarding_tdv_4=0x7f0801af;

    public static int onboarding_tdv_5=0x7f0801b0;

    public static int onboarding_tdv_6=0x7f0801b1;

    public static int onboarding_tdv_7=0x7f0801b2;

    public static int photo=0x7f0801ba;

    public static int placa_mercosul=0x7f0801bd;

    public static int placa_mercosul_amarelo=0x7f0801be;

    public static int placa_mercosul_azul=0x7f0801bf;

    public static int placa_mercosul_cinza=0x7f0801c0;

    public static int placa_mercosul_verde=0x7f0801c1;

    public static int placa_mercosul_vermelha=0x7f0801c2;

    public static int plate_mercosul=0x7f0801c3;

    public static int produto_detran=0x7f0801c4;

    public static int prova_de_vida_ok=0x7f0801c5;

    public static int qrcode_example=0x7f0801c6;

    public static int reconhecimento_erro=0x7f0801c7;

    public static int reconhecimento_sucesso=0x7f0801c8;

    public static int sp_gov_br=0x7f0801cc;

    public static int step=0x7f0801cd;

    public static int step_1=0x7f0801ce;

    public static int step_1_lic=0x7f0801cf;

    public static int step_1_on=0x7f0801d0;

    public static int step_2=0x7f0801d1;

    public static int step_2_lic=0x7f0801d2;

    public static int step_2_off=0x7f0801d3;

    public static int step_2_on=0x7f0801d4;

    public static int step_3=0x7f0801d5;

    public static int step_3_lic=0x7f0801d6;

    public static int step_3_off=0x7f0801d7;

    public static int step_3_on=0x7f0801d8;

    public static int step_4=0x7f0801d9;

    public static int step_4_lic=0x7f0801da;

    public static int step_4_off=0x7f0801db;

    public static int step_4_on=0x7f0801dc;

    public static int step_5_lic=0x7f0801dd;

    public static int step_5_off=0x7f0801de;

    public static int step_5_on=0x7f0801df;

    public static int step_6_off=0x7f0801e0;

    public static int step_6_on=0x7f0801e1;

    public static int step_erro=0x7f0801e2;

    public static int step_error=0x7f0801e3;

    public static int step_verificado=0x7f0801e4;

    public static int vehicle_example=0x7f0801ed;
  }

  public static final class font {
    private font() {
    }

    public static int gl_nummernschild_400=0x7f090000;

    public static int opensans_300=0x7f090009;

    public static int opensans_400=0x7f09000a;

    public static int opensans_600=0x7f09000b;

    public static int opensans_700=0x7f09000c;

    public static int rawline_400=0x7f09000d;

    public static int rawline_600=0x7f09000e;

    public static int rawline_700=0x7f09000f;

    public static int rawline_800=0x7f090010;

    public static int roboto_bold=0x7f090011;

    public static int roboto_condensed=0x7f090012;

    public static int roboto_regular=0x7f090013;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher=0x7f100000;

    public static int ic_launcher_foreground=0x7f100001;

    public static int ic_launcher_round=0x7f100002;
  }

  public static final class string {
    private string() {
    }

    public static int app_label_name=0x7f13001c;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f130035;

    public static int copiado_area_transferencia=0x7f13004b;

    public static int copy_code_to_pay=0x7f13004c;

    public static int erro=0x7f130054;

    public static int erro_generico=0x7f130055;

    public static int gcm_defaultSenderId=0x7f130072;

    public static int generate_new_pix_code=0x7f130073;

    public static int google_api_key=0x7f130077;

    public static int google_app_id=0x7f130078;

    public static int google_crash_reporting_api_key=0x7f130079;

    public static int google_storage_bucket=0x7f13007a;

    public static int login_descrition=0x7f1300a7;

    public static int login_gov_entrar=0x7f1300a8;

    public static int login_nao_possui_conta=0x7f1300a9;

    public static int login_title=0x7f1300aa;

    public static int message_update=0x7f13010b;

    public static int msg_erro_conexao_servidor=0x7f13010c;

    public static int payment_voucher_label=0x7f130152;

    public static int payment_way_label=0x7f130153;

    public static int pix=0x7f13015c;

    public static int project_id=0x7f13015e;

    public static int sem_conexao=0x7f130168;

    public static int share_document=0x7f130169;

    public static int success_payment=0x7f130172;

    public static int text_onboarding_liberacao_1=0x7f130176;

    public static int text_onboarding_liberacao_2=0x7f130177;

    public static int text_onboarding_liberacao_3=0x7f130178;

    public static int text_onboarding_liberacao_4=0x7f130179;

    public static int text_onboarding_licensing_1=0x7f13017a;

    public static int text_onboarding_licensing_2=0x7f13017b;

    public static int text_onboarding_licensing_3=0x7f13017c;

    public static int text_onboarding_licensing_4=0x7f13017d;

    public static int text_onboarding_licensing_5=0x7f13017e;

    public static int title_onboarding_liberacao_1=0x7f130182;

    public static int title_onboarding_liberacao_2=0x7f130183;

    public static int title_onboarding_liberacao_3=0x7f130184;

    public static int title_onboarding_liberacao_4=0x7f130185;

    public static int title_onboarding_licensing_1=0x7f130186;

    public static int title_onboarding_licensing_2=0x7f130187;

    public static int title_onboarding_licensing_3=0x7f130188;

    public static int title_onboarding_licensing_4=0x7f130189;

    public static int title_onboarding_licensing_5=0x7f13018a;

    public static int tutorial_biometria_texto_1=0x7f13018d;

    public static int tutorial_biometria_texto_2=0x7f13018e;

    public static int tutorial_biometria_texto_3=0x7f13018f;

    public static int tutorial_recfacial_texto_1=0x7f130190;

    public static int tutorial_recfacial_texto_2=0x7f130191;

    public static int tutorial_recfacial_texto_3=0x7f130192;

    public static int tutorial_recfacial_texto_4=0x7f130193;

    public static int update=0x7f130194;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_DetranServicos=0x7f14022f;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules=0x7f160000;

    public static int data_extraction_rules=0x7f160001;

    public static int file_paths=0x7f160002;

    public static int network_security_config=0x7f160004;
  }
}
