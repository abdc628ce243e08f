/*
 * Gives named int constants for Android string resource ids, so Java code can pass a field name
 * wherever a string id is expected instead of a bare number. There are no methods, no instances
 * and no mutable state. Every field is a public static final int set from a literal, so any field
 * can be read at any time with no call order. All values lie between 2131361792 and 2131362470, a
 * span of 678 above the lowest. Field order in the file does not follow numeric order: the first
 * field holds 2131362407 and the next holds 2131361798.
 */
package cn.talnerex.fengwo.Activity;

/**
 * 此类中加入的id对应 string表中的
 */
public final class StringResourceIds {

    /**
     * Each field here is a static final int initialised from a literal, which makes it a
     * compile-time constant. javac copies the number itself into every class that reads the field.
     * Changing a value here therefore only takes effect in those classes once they are recompiled.
     * The same property lets any of these fields serve as a case label in a switch. Worked example
     * in Android's packed id layout (package byte, type byte, 16-bit entry): 2131362407 is
     * 0x7F0A0267, entry 0x267 = 615.
     */
    public static final int  ni_fa_bu_de_hua_ti = 2131362407;
    /**
     * The leading underscore is required because null is a reserved literal in Java and cannot be
     * an identifier on its own. The value 2131361798 is 0x7F0A0006, six above the lowest id in the
     * class.
     */
    public static final int  _null = 2131361798;
    public static final int  nei_rong_qin_quan = 2131361900;
    public static final int  jing_mei_tu_ku = 2131361868;
    public static final int  lang_ma_gong_si_bqsy = 2131361874;
    /**
     * This field and yong_hu_xie_yi_yin_si_zc (2131361997) are separate constants with different
     * ids. Choosing one in place of the other makes the caller get a different resource.
     */
    public static final int  yong_hu_xie_yi_ji_yszc = 2131361873;
    public static final int  an_zhuang_bao_da_xiao = 2131362216;
    /**
     * 2131361879 sits directly after que_ren_mi_ma (2131361878) and qing_she_zhi_deng_lu_mm
     * (2131361877), even though those fields are declared far apart. Numeric neighbours can be
     * anywhere in this file. It differs from mi_ma_you_6_wei_shu_zi_zu_cheng (2131361916), which
     * is a separate entry.
     */
    public static final int  mi_ma_you_liu_dao_esw = 2131361879;
    public static final int  can_yu_huo_dong = 2131361896;
    public static final int  cha_kan_huo_dong = 2131361897;
    public static final int  xiang_qing = 2131361895;
    public static final int  chu_xian_wei_zhi = 2131362422;
    public static final int  yin_hui_se_qing = 2131361899;
    public static final int  pin_dao = 2131362285;
    public static final int  mei_you_ren_he_xin_x = 2131361852;
    public static final int  wei_bang_ding = 2131361851;
    public static final int  ding_shi_shan = 2131362286;
    public static final int  jia_er_shi_dao_si_shi_feng_mi = 2131362347;
    public static final int  ni_fa_bu_de_nei_rong_zhong = 2131362291;
    public static final int  fa_bu_zhong = 2131361881;
    public static final int  gai_ye_mian_bu_cun_zai = 2131362075;
    public static final int  cai_mi = 2131362306;
    public static final int  chang_ye_man_man_you_wzb = 2131362053;
    public static final int  gong_si = 2131362066;
    public static final int  yao_qing = 2131362056;
    public static final int  fa_bu_cheng_gong = 2131361883;
    /**
     * zuo_tian and jin_tian hold consecutive ids (2131361924, 2131361925). tian (2131361948) and
     * qian_tian (2131362383) are separate, non-adjacent entries, so none of these ids can be
     * derived from another by adding an offset.
     */
    public static final int  zuo_tian = 2131361924;
    public static final int  jin_tian = 2131361925;
    public static final int tian = 2131361948;
    public static final int  zhao_pian = 2131362359;
    public static final int  tong_yi = 2131362411;


    public static final int  nian_ling_ying_zai_shi_edjsuzj = 2131362452;
    public static final int  min_gan_xin_xi = 2131361901;
    /**
     * you_xiang (2131362149) and you_xiang_di_zhi (2131362150) are one apart. Each is still its
     * own entry and must be looked up by its own field.
     */
    public static final int  you_xiang = 2131362149;
    public static final int  bao_liu_wu_hen_xxjl = 2131361867;
    public static final int  kong_jian_bei_jing = 2131362324;
    public static final int  biao_qing_shang_dian = 2131362231;
    public static final int  pai_she_zhao_pian = 2131361869;
    public static final int  ming_xi = 2131362313;
    /**
     * 2131361800 is entry 8 of the range. The lowest block runs 2131361792 to 2131361797 for the
     * pull_to_refresh labels, then 2131361798 for _null, 2131361799 for app_name and this value.
     */
    public static final int  feng_liao_zhu_shou = 2131361800;
    public static final int  jing_du = 2131362226;
    public static final int  shang_chuan_yong_hu_tou_xiang_khdjl = 2131362399;
    public static final int  shai_xuan = 2131362415;
    public static final int  zui_jin_zai_xian = 2131362416;
    public static final int  fa_xian = 2131362395;
    public static final int ni_fa_bu_de_qiao_qhhyx = 2131362389;
    public static final int gai_shou_ji_hao_ma_yjzcqzjdl = 2131362144;
    /**
     * 2131362034 here and 2131362035 for ni_de_xin_lang are adjacent. ni_de_ten_xun_zhang_hybd
     * (2131362062) is a different constant despite the shared prefix.
     */
    public static final int ni_de_ten_xun = 2131362034;
    public static final int gong_xi_ni_cai_dao_dfmfxgpy = 2131362326;
    public static final int xi_tong_hui_wei_ni_tj = 2131362020;


    public static final int gong_xi_ni_ni_men_ksrs = 2131362142;
    public static final int hua_ti_mi_mi = 2131362133;
    /**
     * d_km (2131362426), xiao_yu_d_km (2131362427) and da_yu_d_km (2131362428) form three
     * consecutive ids. The ju_wo_ set repeats the pattern at 2131362384, 2131362385 and
     * 2131362386. In both sets the xiao_yu_ entry comes before the da_yu_ entry numerically,
     * although the fields are declared in a different order.
     */
    public static final int d_km = 2131362426;
    public static final int xin_de_hua_ti_clz = 2131361931;
    public static final int ji_xu = 2131361992;
    /**
     * 2131361875 is 0x7F0A0053, entry 83 of the range.
     */
    public static final int copyright = 2131361875;
    public static final int yin_si_mo_shi = 2131362319;

    /**
     * At 2131362461 this is close to the top of the range. It is one of the ids between 2131362461
     * and 2131362470 that are spread across widely separated lines of this file.
     */
    public static final int jin_ru = 2131362461;
    public static final int fu_jin = 2131362424;
    public static final int quan_bu = 2131362423;
    public static final int deng_lu_shi_jian = 2131362321;
    public static final int mi_ma_bu_neng_kong = 2131362122;
    public static final int yuan_mi_ma_cuowu = 2131362175;
    public static final int shi_pin = 2131361938;
    /**
     * que_ding (2131361803), qu_xiao (2131361804) and bao_cun (2131361805) hold three consecutive
     * low ids. pai_zhao (2131361801) and xiang_ce (2131361802) sit just below them.
     */
    public static final int bao_cun = 2131361805;
    public static final int xiang_ji_pai_zhao = 2131361886;
    public static final int xiang_ce_xuan_qu = 2131361887;
    public static final int fa_bu = 2131361809;
    public static final int zheng_zai_jia_zai = 2131361885;
    public static final int jia_zai_shi_bai = 2131361884;
    public static final int shu_ju_sheng_ji_zhong_qsh = 2131362250;
    public static final int wo_zhi_dao_le = 2131361892;
    public static final int fang_qi = 2131362280;
    public static final int qing_chu = 2131362016;
    public static final int zan_shi_hai_mei_you_ren_fqllnlzdygb = 2131361893;
    public static final int zan_shi_hai_mei_you_rhnll = 2131361894;
    public static final int wu_hen_mi_xin = 2131361913;
    public static final int mi_xin = 2131361912;
    public static final int wan_shan_ge_ren_zi_l = 2131361909;
    /**
     * que_ding (2131361803) and que_ren (2131361922) are unrelated entries. Swapping one field for
     * the other changes which string is fetched.
     */
    public static final int que_ding = 2131361803;
    public static final int xi_hao = 2131362449;
    public static final int que_ren = 2131361922;
    /**
     * bao_cun_cheng_gong (2131362113) and bao_cun_shi_bai (2131362114) are a consecutive pair.
     * Both are distinct from bao_cun (2131361805), which lies far lower in the range.
     */
    public static final int bao_cun_cheng_gong = 2131362113;
    public static final int bao_cun_shi_bai = 2131362114;
    public static final int jie_shou = 2131361923;
    /**
     * This group is not contiguous in the order it is declared. shan_chu is 2131361926,
     * shan_chu_cheng_gong 2131361927, cao_zuo 2131361928, shan_chu_zhong 2131361929 and
     * shan_chu_shi_bai 2131361930. The id 2131361928 between them belongs to cao_zuo, declared
     * much later.
     */
    public static final int shan_chu_zhong = 2131361929;
    public static final int shan_chu_cheng_gong = 2131361927;
    public static final int shan_chu_shi_bai = 2131361930;
    public static final int shan_chu = 2131361926;
    public static final int an_hui_fu_shi_jian_pai_xu = 2131362265;
    public static final int da_yu_d_km = 2131362428;
    public static final int feng_mi = 2131362314;
    public static final int xin_xi_she_zhi = 2131361839;
    public static final int shan_chu_hao_you_hou_nhcdfdhylbzxsdfbhsdrhtstshqchtdqmdltjl = 2131361968;
    public static final int yi_shi_yong = 2131362239;
    public static final int fen_xiang_hua_ti = 2131362308;
    public static final int zui_jin_zhao_pian = 2131362360;
    public static final int ruan_jian_ping_jia = 2131361840;
    public static final int tian_qian = 2131361964;
    public static final int shu_ru_ni_de_yi_jian_yu_jian_yi = 2131362182;
    public static final int wei_xin_hao_you = 2131361955;
    public static final int zhao_hui_mi_ma = 2131361985;
    public static final int ni_de_hao_you_shen_qing_hnmfth = 2131362412;
    public static final int hao_you = 2131361942;
    public static final int jie_mi_zhong = 2131361914;
    public static final int wu_heng_mo_shi_hdqh = 2131362206;
    public static final int pu_tong_mo_shi_hdqh = 2131362205;
    public static final int kai_qi_wu_hen_liao_t = 2131362214;
    /**
     * The _2 suffix marks a separate entry, not an alias. wu_hen_mi_xin is 2131361913 while this
     * is 2131362258. The same holds for mi_xin/mi_xin_2, ming_pian/ming_pian_2, shi_pin/shi_pin_2,
     * yu_yin/yu_yin_2, jia_zai_zhong/jia_zai_zhong_2 and feng_wo_hao/feng_wo_hao_2, whose values
     * all differ pairwise.
     */
    public static final int wu_hen_mi_xin_2 = 2131362258;
    public static final int tong_guo_yan_zheng = 2131362197;
    public static final int yi_bang_ding_shou_ji_hao_kyrndpygfbdzdn = 2131362130;
    public static final int mei_you_hua_ti = 2131362161;
    public static final int wang_zhi = 2131362151;
    public static final int bu_hui_rang_ta_qing_yi_liao_jie_ni_cfnyxht = 2131362138;
    public static final int shen_fen_mi_mi = 2131362135;
    public static final int shi_fou_que_ren_qu_xxz = 2131362237;
    public static final int si_mi_she_jiao = 2131362137;
    public static final int lei_ji_qin_mi = 2131362139;
    public static final int xian_shi_dui_fang_zi_liao = 2131361974;
    public static final int liao_de_yue_shen_ru_gqytrjkdcyd = 2131362140;
    public static final int xiu_chu_ge_ren_feng_cai = 2131362351;
    public static final int wei_le_reng_mi_you_ren_shi_ni_qszndtx = 2131362417;
    public static final int yun_xu_ta_tong_guo_hua_ti = 2131362441;
    public static final int dian_ji_she_zhi_ge_xqm = 2131362334;
    public static final int dian_ji_she_zhi_ge_rzl = 2131362335;
    public static final int dian_ji_she_zhi_kong_jbj = 2131362333;
    public static final int mei_you_she_zhi_mi_ma = 2131362264;
    public static final int mei_you_bang_ding_houguo = 2131362200;
    public static final int kou_chu_d_di_feng_m = 2131362330;
    public static final int wei_xin_peng_you_quan = 2131361956;
    public static final int fa_bu_hua_ti_xu_zhi = 2131362287;
    public static final int ting_xing_shi_zhen_d = 2131361856;
    public static final int dian_ji_qie_huan_dao_dsscfb = 2131362263;
    public static final int jia_feng_mi = 2131362304;
    public static final int zhi_ye = 2131362446;
    public static final int dian_ji_cha_kan = 2131362201;
    public static final int hou_tai_yun_xing = 2131362223;
    public static final int shi_yong = 2131362238;
    public static final int ni_que_ding_yao_shan_cwz = 2131362261;
    public static final int tian_jia_wei_zhi_xx = 2131362260;
    public static final int di = 2131362336;
    public static final int tian_jia_hao_you = 2131362022;
    public static final int si_fang_zhao = 2131362349;
    public static final int feng_mi_xin_xiao_xi = 2131362235;
    public static final int feng_mi_ti_shi = 2131362230;
    /**
     * The capital T inside this name is part of the identifier. Java names are case-sensitive, so
     * callers must spell it exactly as declared.
     */
    public static final int ni_yi_cha_kan_gai_hthtjzdxskhTllb = 2131362187;
    public static final int xia_zai_an_zhuang = 2131362220;
    public static final int sou_suo_shi_bai = 2131362249;
    public static final int xiao_xi_ti_xing = 2131361838;
    public static final int zhu_ce_shi_bai = 2131362103;
    public static final int geng_xin = 2131362218;
    public static final int xin_ban_te_xing = 2131362217;
    public static final int lu_yin_shi_jian_hai_you_miao = 2131362212;
    public static final int sou_suo = 2131362015;
    public static final int re_dian_tui_jian = 2131362420;
    public static final int xuan_ze_xiang_ce = 2131362078;


    public static final int shuang_zhi_suo_fang_ke_fd = 2131362402;
    public static final int shuang_zhi_xuan_zhuan_tu_pk = 2131362403;
    public static final int ta_qing_qiu_tian_jia_ni_wei_hao_you = 2131362008;
    public static final int shi_yong_ting_tong_bfyy = 2131361865;
    public static final int ye_jian_mo_shi = 2131361863;
    public static final int chang_chu_mo_di = 2131362448;
    public static final int she_zhi = 2131361815;
    public static final int tian_jia_shou_ji_lian_xr = 2131361978;


    public static final int ni_jing_tian_yi_jing_cai_guo_mi_l = 2131362327;
    public static final int ni_hai_ke_yi_shi_yong_yxzhdl = 2131361990;
    public static final int kong_jian_bei_jing_she_zhi = 2131362315;
    public static final int wo_de_zhu_ren_hen_lan = 2131362328;
    public static final int wo_de_feng_mi = 2131362312;
    public static final int da_dao_qin_mi_du_nky = 2131362192;
    public static final int ni_de_ten_xun_zhang_hybd = 2131362062;
    public static final int ni_de_xin_lang_zhang_hybd = 2131362061;
    /**
     * 2131362060 falls within the block 2131362060 to 2131362070, which is shared with
     * lai_can_jia_zhe_ge_hd (2131362063), customer_service_signature_text (2131362065), gong_si
     * (2131362066) and e_wei_bo_com (2131362070).
     */
    public static final int p_talnerex_wh = 2131362060;
    public static final int qing_shu_ru_mi_mh = 2131361987;
    public static final int sou_duo_guo_jia_di_qu_huo_dai_ma = 2131362093;
    public static final int yao_qing_xin_xi = 2131362049;
    public static final int wei_zhu_ce = 2131362055;
    public static final int qi_ta = 2131361903;
    public static final int yong_hu_xie_yi_yin_si_zc = 2131361997;
    public static final int ti_gao_qin_mi_du = 2131362302;
    public static final int yi_qi_liao_liao_zhe_ge_hua_ti_ba = 2131361889;
    public static final int yi_zan = 2131362401;
    public static final int yi_wang = 2131362290;


    public static final int lai_can_jia_zhe_ge_hd = 2131362063;
    public static final int yao_qing_hao_you = 2131361944;
    public static final int cheng_wei_mi_you = 2131361828;
    public static final int yi_wang_ta = 2131361952;
    public static final int mo_sheng_ren_xiao_xi_tz = 2131361855;
    public static final int tian_xiao_shi = 2131361947;
    public static final int yi_xiao_shi_nei = 2131361950;
    public static final int xiang_shi = 2131361946;
    public static final int geng_duo = 2131362317;
    public static final int ni_de_zhang_hao_you_yyyzwgbfj = 2131362292;
    public static final int an_qin_mi_cheng_du_pai_xu = 2131362266;
    public static final int gou_mai = 2131362240;
    public static final int feng_mi_ming_xi = 2131362323;
    /**
     * The three hei_ming_dan fields are consecutive: zhong 2131361969, cheng_gong 2131361970,
     * shi_bai 2131361971. The ju_bao trio follows the same zhong, cheng_gong, shi_bai order at
     * 2131361905 to 2131361907.
     */
    public static final int jia_ru_hei_ming_dan_zhong = 2131361969;
    public static final int jia_ru_hei_ming_dan_cheng_gong = 2131361970;
    public static final int jia_ru_hei_ming_dan_shi_bai = 2131361971;
    public static final int fan_hui = 2131361826;
    public static final int hei_ming_dan = 2131361849;
    public static final int yun_xu_tong_hua = 2131362440;
    public static final int hua_ti_tui_jian = 2131362316;
    public static final int cai_mi_shi_bai = 2131362345;
    public static final int ju_bao_shi_bai = 2131361907;
    public static final int ju_bao_cheng_gong = 2131361906;
    public static final int ju_bao_zhong = 2131361905;


    public static final int qie_huan_zhang_hao = 2131362270;

    public static final int dian_ji_dui_xiao_xi_jxpx = 2131362283;

    public static final int ni_de_feng_mi_bu_z = 2131362329;
    public static final int dian_ji_yun_xu_tong_ghtmfth = 2131362444;

    public static final int shou_ji_yan_zheng_ma_huo_qu_shi_bai = 2131362128;
    public static final int mi_ma_cuo_wu_jie_mi_shi_bai = 2131361915;
    public static final int mi_ma_she_zhi_shi_bai = 2131362124;
    public static final int mi_ma_shu_ru_bu_yi_zhi = 2131362125;
    public static final int yan_zheng_ma_cuo_wu = 2131362117;
    public static final int huo_qu_feng_mi_shi_bai = 2131362377;
    public static final int wu_hen_xin_xi = 2131362242;


    public static final int tu_pian_chi_cun_tai_x = 2131361890;
    public static final int wei_xing_di_zhi = 2131362155;
    public static final int zhi_shao_yi_bang_ding_yz = 2131362033;
    /**
     * jie_bang_zhong (2131362030), jie_chu_bang_ding_shi_bai (2131362031) and
     * jie_chu_bang_ding_cheng_gong (2131362032) are consecutive. The bang_ding trio below runs
     * cheng_gong 2131362037, zhong 2131362038, shi_bai 2131362039, so the numeric order within a
     * trio differs from group to group.
     */
    public static final int jie_bang_zhong = 2131362030;
    public static final int jie_chu_bang_ding_shi_bai = 2131362031;
    public static final int jie_chu_bang_ding_cheng_gong = 2131362032;
    public static final int bang_ding_zhong = 2131362038;
    public static final int bang_ding_shi_bai = 2131362039;
    public static final int bang_ding_cheng_gong = 2131362037;
    public static final int zhang_hao_yi_jing_bei_bd = 2131362036;
    public static final int ke_yi_tong_guo_ten_xun_zh = 2131362026;
    public static final int ke_yi_tong_guo_xin_lang_zh = 2131362027;
    public static final int xiu_gai_zhong = 2131362281;
    public static final int deng_lu_zhong = 2131362101;
    public static final int cong_zhi_mi_ma_shi_bai = 2131362106;
    public static final int cong_zhi_mi_ma_cheng_gone = 2131362107;
    public static final int feng_mi_yi_fa_song_ytyzdx = 2131362001;
    /**
     * yao_qing_cheng_gong, yao_qing_shi_bai and yao_qing_zhong hold 2131362057, 2131362058 and
     * 2131362059. cong_fa_zhong (2131362121) belongs to a separate trio with cong_fa_cheng_gong
     * (2131362119) and cong_fa_shi_bai (2131362120).
     */
    public static final int yao_qing_cheng_gong = 2131362057;
    public static final int cong_fa_zhong = 2131362121;
    public static final int yao_qing_shi_bai = 2131362058;
    public static final int yao_qing_zhong = 2131362059;
    /**
     * qian_tian is 2131362383, far from zuo_tian and jin_tian, so date-word ids cannot be reached
     * from one another by offset.
     */
    public static final int qian_tian = 2131362383;
    public static final int que_ren_hou_jiang_guan_bi_htthgn = 2131362468;
    /**
     * The six pull_to_refresh fields hold the six lowest ids, 2131361792 to 2131361797. Those are
     * entries 0 to 5, with 2131361792 = 0x7F0A0000.
     */
    public static final int pull_to_refresh_pull_label = 2131361792;
    public static final int pull_to_refresh_release_label = 2131361793;
    public static final int pull_to_refresh_refreshing_label = 2131361794;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131361795;
    public static final int pull_to_refresh_from_bottom_release_label = 2131361796;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361797;
    public static final int xin_lang_wei_bo = 2131361957;
    public static final int fen_xiang = 2131362052;

    public static final int ni_xian_zai_you_ci_mian_fei_tong_hua_ji_hui = 2131362436;

    /**
     * 2131362470 is the highest value in the class, 0x7F0A02A6 in the packed layout. That is entry
     * 678 counted from the lowest id, 2131361792.
     */
    public static final int qian_ming_bao_cun_zhong = 2131362470;
    public static final int huo_qu_feng_mi_zhong = 2131362376;

    public static final int wo_fa_qi_le_yu_liao = 2131362354;
    public static final int si_fang_zhao_bi_xu_fbzsrxzp = 2131362390;

    public static final int xiu_gai_bei_zhu_ming = 2131362278;

    public static final int hua_ti_si_xiao_shi_hzdsc = 2131362268;

    public static final int di_yi_ju_hua_hen_guan_jian_ghk = 2131362043;

    /**
     * xiang_ce (2131361802) and pai_zhao (2131361801) are a different pair from xiang_ji_pai_zhao
     * (2131361886) and xiang_ce_xuan_qu (2131361887), which are adjacent to each other elsewhere
     * in the range.
     */
    public static final int xiang_ce = 2131361802;
    public static final int pai_zhao = 2131361801;
    public static final int liao_liao = 2131361807;
    public static final int wo_de = 2131361808;
    public static final int wo_de_zhang_hao = 2131361811;
    public static final int ta_de_fa_bu = 2131361813;
    public static final int wo_de_fa_bu = 2131361812;
    public static final int feng_wo_hao = 2131361817;
    public static final int ge_ren_zi_liao = 2131361810;
    public static final int jian_cha_geng_xin = 2131361842;
    public static final int yi_jian_fan_kui = 2131361814;
    public static final int she_zhi_zhong = 2131361816;



    public static final int dui_bu_qi_gai_tu_pian_yi_jschjb = 2131362177;
    public static final int ge_xing_qian_ming = 2131361819;
    public static final int ni_cheng = 2131361820;
    public static final int qing_shu_ru_ni_de_nc = 2131361910;
    public static final int tou_xiang = 2131361818;
    public static final int xing_bie = 2131361821;
    public static final int qing_shu_ru_ni_de_sjhm = 2131361991;
    public static final int ming_pian = 2131361908;
    public static final int wan_shan_tou_xiang_song_feng_mi = 2131362396;
    public static final int ni_min_fa_bu_hua_ti_jxcjjmwh = 2131362136;
    /**
     * nan (2131361824) and nv (2131361825) are adjacent ids, with sheng_ri (2131361822) and di_zhi
     * (2131361823) just before them.
     */
    public static final int nan = 2131361824;
    public static final int nv = 2131361825;
    public static final int san_shi = 2131361836;
    public static final int xian_shi_deng_lu_shi_jian = 2131361976;
    public static final int qing_shu_ru_ni_de_bg = 2131361837;
    public static final int hao_you_qing_qiu_yi_fa_cong = 2131361832;
    public static final int guan_yu_feng_wo = 2131361841;
    public static final int ta_he_ni_hai_bu_shi_mi_you = 2131361829;
    /**
     * The English-named fields follow the same rule as the rest: only the number matters.
     * please_enter_phone (2131362014) and qing_shu_ru_ni_de_sjhm (2131361991) are separate
     * entries.
     */
    public static final int please_enter_phone = 2131362014;
    /**
     * queren_mima (2131362041) and que_ren_mi_ma (2131361878) are two fields with different ids.
     * Choosing between them by spelling picks different resources.
     */
    public static final int queren_mima = 2131362041;
    public static final int finish = 2131362040;
    public static final int secret_msg_click_to_look_tip = 2131362006;
    public static final int traceless_have_destory = 2131362003;
    public static final int traceless_presss_to_look = 2131362004;
    public static final int traceless_send_tip = 2131362005;



    public static final int zhang_hao_ji_an_quan = 2131361943;
    public static final int cao_gao = 2131362241;
    public static final int cao_zuo = 2131361928;
    public static final int jia_zai_zhong_2 = 2131362406;

    public static final int zai_ci_dian_ji_tui_c = 2131362208;
    public static final int dian_ji_cha_kan_xiang_qing = 2131362209;
    public static final int dian_ji_ji_xu_fa_song_yzm = 2131361999;
    public static final int shi_fuo_queding_qingchu_huan_cun = 2131362089;
    public static final int chong_xin_fa_song_yan_zm = 2131362002;
    public static final int wo_yi_yue_du_bing_ti = 2131361996;

    public static final int mi_ma_you_6_wei_shu_zi_zu_cheng = 2131361916;
    public static final int an_zhu_jie_mi_gai_xin_xi_jmhcnck = 2131361917;
    public static final int mi_xin_jin_neng_tongguoduifangshedingdemimachayue = 2131361918;


    public static final int yi_bang_ding_ten_xun = 2131362025;
    public static final int jie_chu_bang_ding = 2131362021;
    public static final int mi_ma_she_zhi_cheng_gone = 2131362123;
    public static final int ge_hao_you = 2131362017;
    public static final int yi_tian_jia = 2131362018;
    public static final int tian_jia = 2131362011;
    public static final int wo_de_hao_you = 2131362012;
    public static final int xin_de_hao_you = 2131362013;
    public static final int deng_lu_shi_bai = 2131361982;

    public static final int xuan_ze_tu_pian = 2131362079;
    public static final int sd_ka_bu_ke_yong = 2131362077;

    public static final int qing_kong_shuo_you_liao_tian = 2131362095;

    public static final int dang_qian_zui_xin_ban_ben = 2131362219;
    public static final int dang_qian_yi_shi_zui_xbb = 2131362228;

    public static final int shi_fou_xiang_ta_fa_song_tjmyqq = 2131361830;

    public static final int fa_bu_shi_bai = 2131361882;

    public static final int fa_bu_you_xiu_hua_ti = 2131362309;

    public static final int que_ding_yao_shan_chu_gtpm = 2131362400;
    public static final int wei_zhi_xin_xi_2 = 2131362255;
    public static final int tu_pian_2 = 2131362234;
    public static final int yu_yin_2 = 2131362233;
    public static final int mian_fei = 2131362236;
    /**
     * gif2 has no underscore, unlike the other suffixed fields. Its value 2131362253 differs from
     * gif (2131361940).
     */
    public static final int gif2 = 2131362253;
    public static final int shi_pin_2 = 2131362256;
    public static final int yue = 2131362244;
    public static final int ri = 2131362245;
    public static final int fen_zhong_zhi_neng_fa_bu = 2131362331;
    public static final int xin_xiao_xi_tong_z = 2131361853;


    public static final int ni_jiang_bu_zai_jie_sdfdxxtshqchdfdsyltjl = 2131362194;

    public static final int wu_xiao_de_zhang_hao_mi_ma = 2131362116;

    public static final int jia_wu_shi_feng_mi = 2131362398;
    public static final int mei_ri_dian_ji_cai_man = 2131362342;
    public static final int shu_ru_mi_ma_bu_gui_fan = 2131361919;

    public static final int xiu_gai_mi_ma = 2131361954;

    public static final int jian_pan_enter_jian_fsxx = 2131361864;
    public static final int dui_fang_si_hu_hen_mjta_lyb = 2131362457;
    public static final int guan_bi_bu_ke_cao_zuo = 2131362179;

    public static final int dui_fang_ban_ben_guo_di_bzcylgnkqtxtsjb = 2131362366;

    public static final int xin_xi_hui_shou_hou_gtwhxx = 2131362169;
    public static final int zhu_ce = 2131361983;

    public static final int ni_sou_suo_de_hao_you_bcz = 2131362071;
    public static final int ge_xing_qian_ming_yi_xg = 2131362467;
    public static final int sao_miao_zhong = 2131362085;

    public static final int bang_ding_shou_ji_hao = 2131361846;

    public static final int qing_shu_ru_ni_yao_xg = 2131361835;

    /**
     * From here to the closing brace the fields run largely in alphabetical order of name. Their
     * ids are not sorted: app_name, two lines down, has 2131361799, while this field has
     * 2131362167.
     */
    public static final int an_zhu_cai_neng_cha_kan = 2131362167;
    public static final int an_zhu_shuo_hua = 2131361941;
    public static final int app_name = 2131361799;
    public static final int bang_ding_shou_ji_hao_xxsz = 2131361876;
    public static final int bang_ding_ten_xun = 2131362024;
    public static final int bang_ding_wei_bo = 2131362028;
    public static final int bang_zhu = 2131361984;
    public static final int bei_zhu_ming_yi_xiu_gsfbc = 2131362279;
    public static final int cai_mi_zhong = 2131362344;
    public static final int cha_kan_dui_fang_hua_ti = 2131361973;
    public static final int cheng_wei_hao_you = 2131361975;
    public static final int chong_fa = 2131362132;
    public static final int chong_xin_deng_lu = 2131362170;
    public static final int chu_bu_liao_jie_le_nkyck = 2131362183;
    public static final int cong_fa_cheng_gong = 2131362119;
    public static final int cong_fa_shi_bai = 2131362120;
    public static final int cong_zhi_mi_ma = 2131362105;
    /**
     * The camelCase and snake_case mix in this class has no effect on the values.
     * customer_service_signature_text (2131362065) sits among snake_case pinyin names with its own
     * entry.
     */
    public static final int customer_service_signature_text = 2131362065;
    public static final int dang_qian_feng_mi_zhi_bz = 2131362375;
    public static final int dang_qian_wang_luo_bu_ky = 2131362074;
    public static final int deng_dai_dui_fang_yu_liao = 2131362363;
    public static final int deng_dai_yu_liao_chao_shi = 2131362364;
    public static final int deng_ji = 2131362318;
    public static final int deng_lu = 2131361981;
    public static final int deng_lu_mi_ma_chang_du_xian_zhi_qsyzs = 2131362126;
    public static final int deng_lu_mi_ma_chang_du_xz = 2131361920;
    public static final int di_zhi = 2131361823;
    public static final int dian_ci_chu_cha_kan_ni_he_tdqmdgx = 2131362199;
    public static final int dian_ji_geng_duo_ke_ju_bao = 2131362379;
    public static final int dian_ji_hu_jiao = 2131362437;
    public static final int dian_ji_ke_dui_ping_ljxcz = 2131362392;
    public static final int dian_ji_she_ding_hua_ti_zdsc = 2131362443;
    public static final int ding_wei_fu_wu_wei_kq = 2131362275;
    public static final int ding_wei_shi_bai = 2131362289;
    public static final int ding_wei_zhong = 2131362288;
    public static final int duan_xin = 2131361960;
    public static final int dui_fang_tong_hua_zhong_d_mhzdzs = 2131362453;
    public static final int dui_fang_yi_xiao_hui_dang_qian_liao_tian = 2131362010;
    public static final int dui_fang_zheng_zai_yu_liao_zhong = 2131362378;
    public static final int dui_fang_zi_liao = 2131362320;
    /**
     * 2131362070 is one above www_feng_mi_im (2131362069), and feng_mi_lang_ma (2131362068) is one
     * below that, so these three form a consecutive run.
     */
    public static final int e_wei_bo_com = 2131362070;
    public static final int fa_bu_shi_bai_dian_jcx = 2131362404;
    public static final int fa_cong_shi_bai = 2131361833;
    public static final int fa_song = 2131362050;
    public static final int fa_song_tu_pian_shi_b = 2131362414;
    public static final int fa_xian_xin_ban_ben = 2131362225;
    public static final int fan_dong_yan_lun = 2131361902;
    public static final int fang_kai_yi_jia_zai = 2131361935;
    public static final int fang_kai_yi_shua_xin = 2131361933;
    public static final int fen_xiang_le_yi_ge_ni_mht = 2131362046;
    public static final int fen_zhong_hou = 2131362373;
    public static final int fen_zhong_nei = 2131362372;
    public static final int fen_zhong_qian = 2131361967;
    public static final int feng_mi_guan_fang = 2131362380;
    public static final int feng_mi_lang_ma = 2131362068;
    public static final int feng_mi_xia_zai_geng_xz = 2131362224;
    public static final int feng_mi_you_xin_ban_bksj = 2131362227;
    public static final int feng_wo_hao_2 = 2131361845;
    public static final int fu_zhi = 2131362131;
    public static final int gai_hao_ma_bei_feng = 2131362118;
    public static final int gai_hao_ma_wei_bang_ding = 2131362127;
    public static final int gai_hao_ma_yi_jing_bei_bang_ding = 2131362129;
    public static final int gai_hua_ti_yi_bei_shan_chu = 2131362203;
    public static final int gang_gang = 2131362381;
    public static final int ge_ren_kong_jian_bei_j = 2131361980;
    public static final int gei_ni_de_zhao_pian_jgjddbt = 2131362353;
    public static final int gif = 2131361940;
    public static final int gong_shi = 2131362147;
    public static final int gong_shi_mingcheng = 2131362148;
    public static final int guan_bi_xin_xiao_xi_tz = 2131361977;
    public static final int guan_li = 2131362232;
    public static final int guan_xi_fei_tong_yi_ban_ssjtwhy = 2131362185;
    public static final int guan_xi_geng_jin_yi_bu_sszwtd = 2131362186;
    public static final int guang_chang = 2131361806;
    public static final int gui_yang_lang_ma_xxjs = 2131362067;
    public static final int hao_you_xiang_ni_fqycth = 2131362409;
    public static final int hao_you_xiao_xi_tz = 2131361854;
    public static final int he_ta_qin_mi_du_da_dao_sxcnyl = 2131362365;
    public static final int he_wo_yi_qi_wan_feng_mi_ba = 2131361962;
    public static final int he_wo_yi_qi_wan_fmbfmsyk = 2131361961;
    public static final int hen_duo_gong_tong_hua_ti_nzsnkdt = 2131362184;
    public static final int hu_dong = 2131362152;
    public static final int hu_jiao_zhong_d_miao_djqxhj = 2131362454;
    public static final int hua_dong_geng_huan_pei_tu = 2131362352;
    public static final int hua_dong_shu_ru_kuang_tyzaqysdltfs = 2131362143;
    public static final int hua_dong_zhi_ci_qu_xiao = 2131362176;
    public static final int hui_shou = 2131362168;
    public static final int huo_dong_jie_zhi_ri_qi = 2131362174;
    public static final int huo_dong_yi_jie_shu = 2131362173;
    public static final int huo_qu_shu_ju_shi_b = 2131362211;
    public static final int huo_qu_tu_xiang_shi_b = 2131362340;
    public static final int huo_que_fa_bu = 2131362160;
    public static final int jia_feng_mi_zhi = 2131362337;
    public static final int jia_hao_you = 2131361951;
    public static final int jia_ling_dao_liang_bai_feng_mi = 2131362305;
    public static final int jia_ru_hei_ming_dan = 2131362193;
    public static final int jia_ta_wei_hao_you = 2131362189;
    public static final int jia_wei_hao_you = 2131362097;
    public static final int jia_wei_mi_you = 2131361827;
    public static final int jia_zai_zhong = 2131362076;
    public static final int jian_cha_geng_xin_zhong = 2131362229;
    public static final int jin_zhi_ta_tong_guo_hua_ti = 2131362442;
    public static final int ju_bao = 2131361898;
    public static final int ju_jue = 2131362410;
    public static final int ju_jue_yu_liao = 2131362370;
    public static final int ju_wo_d_km = 2131362384;
    public static final int ju_wo_da_yu_d_km = 2131362386;
    public static final int ju_wo_xiao_yu_d_km = 2131362385;
    public static final int liao_liao_gai_hua_ti_de_kan_fa = 2131362207;
    public static final int liao_liao_zhe_ge_hua_ti = 2131362045;
    public static final int liao_tian_bei_jing = 2131361861;
    public static final int lu_xu_kai_fang_zhong = 2131362188;
    public static final int lu_yin_shi_jian_tai_duan = 2131362141;
    public static final int mei_guo = 2131361995;
    public static final int mei_li_deng_ji = 2131362394;
    public static final int mei_li_deng_ji_guo_di_wffb = 2131362405;
    public static final int mei_ri_yi_mi = 2131362307;
    public static final int mei_you_ren_zai_hmd = 2131362162;
    public static final int mei_you_you_jian_dz = 2131362156;
    public static final int mi_xin_2 = 2131362257;
    public static final int mian_da_rao = 2131362435;
    public static final int mian_fei_dian_hua = 2131361936;
    public static final int mian_fei_tong_hua = 2131362455;
    public static final int ming_pian_2 = 2131362254;
    public static final int mo_ren_wu_hen_msfsxx = 2131361866;
    public static final int mu_biao_ren_wu = 2131362301;
    public static final int nan_nv_dou_xi_huan = 2131362459;
    public static final int ni_cheng_shi_ni_zai_fw = 2131361834;
    public static final int ni_de_ban_ben_kan_bjwfldxxkqsjlbynmjdfml = 2131362251;
    public static final int ni_de_feng_mi_zhang_hao_zqtdf = 2131362171;
    public static final int ni_de_xin_lang = 2131362035;
    public static final int ni_fan_kui_yi_jin_sd = 2131362146;
    public static final int ni_hai_mei_you_feng_mmx = 2131362332;
    public static final int ni_he_ta_bu_shi_hao_you = 2131362458;
    public static final int ni_mei_you_hao_you = 2131362198;
    public static final int ni_men_hai_bu_shi_hybnjxth = 2131362413;
    public static final int ni_men_kai_shi_ren_shi_l_kqljdfb = 2131362196;
    public static final int ni_que_ding_yao_fang_qi_fb = 2131361891;
    public static final int ni_wei_an_zhuang_wei_xin = 2131362064;
    public static final int ni_xi_huan_xiao_qing_xin_hai_shi_zhong_kou_wei = 2131362134;
    public static final int ni_zheng_zai_yu_liao = 2131362357;
    public static final int ni_zheng_zai_yu_liao_bu_yxly = 2131362368;
    public static final int ni_zui_duo_neng_xuan_z1dztp = 2131362362;
    public static final int ni_zui_duo_zhi_neng_sr = 2131362213;
    public static final int nian = 2131362243;
    /**
     * passwordNoSame (2131361921) and mi_ma_shu_ru_bu_yi_zhi (2131362125) are separate entries
     * with different ids.
     */
    public static final int passwordNoSame = 2131361921;
    public static final int qi_pao_yang_shi = 2131361862;
    public static final int qiao_qiao_hua = 2131362348;
    public static final int qin_mi_du = 2131361953;
    public static final int qin_mi_du_bu_dao_er = 2131362451;
    public static final int qin_mi_du_bu_dao_san_xing_nkyxhwsdfmfshy = 2131362425;
    public static final int qin_mi_du_bu_dao_san_xing_wfsyylgn = 2131362371;
    public static final int qin_mi_du_da_dao_3_cntjhy = 2131362178;
    public static final int qin_mi_du_ling_xing_bnfstp = 2131362429;
    public static final int qin_mi_du_ling_xing_bnfsyy = 2131362430;
    public static final int qin_mi_du_ling_xing_bnjxth = 2131362431;
    public static final int qin_mi_du_mei_dao_yi_xing_byxfstpyuyin = 2131362346;
    public static final int qin_mi_du_ren_wu = 2131362310;
    public static final int qin_mi_du_wu_xing_gxfcmq = 2131362259;
    public static final int qing_chu_cheng_gong = 2131362091;
    public static final int qing_chu_guan_xi_shi_b = 2131362191;
    public static final int qing_chu_guan_xi_zhong = 2131362190;
    public static final int qing_chu_huan_cun = 2131361843;
    public static final int qing_chu_shi_bai = 2131362092;
    public static final int qing_chu_zhong = 2131362090;
    public static final int qing_dian_ji_xia_zai_azzxsj = 2131362215;
    public static final int qing_qiu_tian_jia_ni_wei_hao_you = 2131362252;
    public static final int qing_qiu_tian_jia_nwtdhy = 2131362180;
    public static final int qing_saodeng = 2131362083;
    /**
     * qing_she_zhi_deng_lu_mm (2131361877) and qing_shezhi_denglu_mima (2131362042) are separate
     * fields whose names differ only in underscores and spelling. Their ids differ, so each caller
     * gets the resource of the exact field it names.
     */
    public static final int qing_she_zhi_deng_lu_mm = 2131361877;
    public static final int qing_shezhi_denglu_mima = 2131362042;
    public static final int qing_shu_ru_deng_lu_mm = 2131361988;
    public static final int qing_shu_ru_feng_mi_hao_sjh = 2131361986;
    public static final int qing_shu_ru_ni_bang_ding_dsjhm = 2131362000;
    public static final int qing_shuru_yijian = 2131362084;
    public static final int qing_tian_xie_mi_ma = 2131362271;
    public static final int qing_xuan_ze_xing_bie = 2131361911;
    public static final int qing_zhu_yi_liao_tian_yong_yu_fsbl = 2131362044;
    public static final int qq_hao_you = 2131361958;
    public static final int qq_kong_jian = 2131361959;
    public static final int qu_fa_bu = 2131362300;
    public static final int qu_she_zhi = 2131362418;
    public static final int qu_xiao = 2131361804;
    public static final int qu_xiao_hua_ti_zi_dsc = 2131362269;
    public static final int qu_xiao_xia_zai = 2131362222;
    public static final int que_ding_all_clear = 2131362096;
    public static final int que_ding_yao_jie_chu_bdm = 2131362029;
    public static final int que_ding_yao_shan_chu_ghtm = 2131362204;
    public static final int que_ren_mi_ma = 2131361878;
    /**
     * que_xiao_hei_ming_dang (2131362109), que_xiao_hei_ming_dang_shi_bai (2131362110) and
     * que_xiao_hei_ming_dang_cheng_gone (2131362111) are consecutive. Unlike the bang_ding trio,
     * shi_bai comes before the success entry here.
     */
    public static final int que_xiao_hei_ming_dang = 2131362109;
    public static final int que_xiao_hei_ming_dang_cheng_gone = 2131362111;
    public static final int que_xiao_hei_ming_dang_shi_bai = 2131362110;
    public static final int que_xiao_shan_chu = 2131362098;
    public static final int que_xiao_shan_chu_cheng_gong = 2131362112;
    public static final int que_xiao_shan_chu_shi_bai = 2131362108;
    public static final int que_xiao_zhong = 2131362099;
    public static final int re_men = 2131362438;
    public static final int ren_wu_jiang_li = 2131362294;
    public static final int ren_wu_lei_xing = 2131362293;
    public static final int ren_wu_shuo_ming = 2131362296;
    public static final int ren_wu_zhuang_tai = 2131362295;
    public static final int ri_chang_ren_wu = 2131362297;
    public static final int shang_chuan_zhong = 2131362391;
    public static final int shang_ci_deng_lu = 2131361965;
    public static final int shang_hua_cha_kan_geng_d = 2131362202;
    public static final int shang_la_yi_jia_zai = 2131361934;
    public static final int she_zhi_de_bei_jing_jiang_yyd = 2131361871;
    public static final int she_zhi_duan_xin_ling_y = 2131361858;
    public static final int she_zhi_mi_ma = 2131361850;
    public static final int she_zhi_qi_pao_yang_s = 2131361872;
    public static final int she_zhi_tou_xiang = 2131362073;
    public static final int sheng_ri = 2131361822;
    public static final int shi_dao_yi_bai_feng_mi_sjhq = 2131362343;
    public static final int shi_fou_jieshou_ta_de_tian_jia_qing_qiu = 2131362009;
    public static final int shou_ji_hao_ma_jin_yy = 2131361998;
    public static final int shu_ru_zi_shu_yi_da_sx = 2131362072;
    public static final int shuo_xin_qing_liao_mm = 2131362350;
    public static final int si_fang_zhao_ni_gan_bwgl = 2131362387;
    public static final int song_kai_fa_song = 2131362247;
    public static final int sou_suo_tong_xun_lu_hy = 2131361979;
    public static final int sou_suo_wei_bo_hao_you = 2131362048;
    public static final int sou_suo_zhong = 2131362248;
    public static final int sui = 2131361945;
    public static final int ta_hai_mei_you_shang_chuan_sfz = 2131362408;
    public static final int ta_jin_zhi_cong_hua_tfqthhta_lttsqmdkhdthjh = 2131362456;
    public static final int tai_wan = 2131361994;
    public static final int ten_xun = 2131362023;
    public static final int ten_xun_zhang_hao = 2131361848;
    public static final int ti_jiao = 2131361904;
    public static final int ti_jiao_zhong = 2131362094;
    public static final int ti_shi = 2131361888;
    public static final int tian_jia_cheng_gong = 2131362159;
    public static final int tian_jia_shi_bai = 2131362158;
    public static final int tian_jia_wei_bo_hao_you = 2131362047;
    public static final int tian_jia_zhong = 2131361831;
    public static final int tian_xie_zi_liao_shi_bai = 2131362104;
    /**
     * tijiao_chenggong, tijiao_shibai and tijiao_shibai_chongxin_dianji hold 2131362086,
     * 2131362087 and 2131362088. qing_chu_zhong, qing_chu_cheng_gong and qing_chu_shi_bai follow
     * right after at 2131362090 to 2131362092.
     */
    public static final int tijiao_chenggong = 2131362086;
    public static final int tijiao_shibai = 2131362087;
    public static final int tijiao_shibai_chongxin_dianji = 2131362088;
    public static final int tong_guo_liao_tian_ti_gao_hqtyh = 2131362303;
    public static final int tong_hua_ci_shu_yi_yong_wan_nkytsqmd = 2131362432;
    public static final int tong_hua_shen_qing = 2131362462;
    public static final int tou_xiang_jian_qie_shi_bai = 2131362246;
    public static final int tu_pian_bu_cun_zai = 2131362369;
    public static final int tu_xiang_bao_cun_shi_b = 2131362339;
    public static final int tu_xiang_jian_qie_shi_b = 2131362338;
    public static final int tu_xiang_yi_bao_cun_d = 2131362284;
    public static final int tui_chu_deng_lu = 2131361844;
    public static final int tui_chu_deng_lu_xinxi = 2131362166;
    public static final int wan_cheng = 2131361880;
    /**
     * Digits are legal inside Java identifiers after the first character, so names such as this
     * one and yi_wang_ta_qin_mi_du_hg0ltjljcsfsjzqc compile as declared.
     */
    public static final int wan_cheng_1d_2d = 2131362361;
    public static final int wang_ji_mi_ma = 2131361989;
    public static final int wang_zhi_di_zhi = 2131362153;
    public static final int wei_bo_di_zhi = 2131362157;
    public static final int wei_fa_xian_sd_ka = 2131362341;
    public static final int wei_jie_lai_dian = 2131362434;
    public static final int wei_jie_tong = 2131362433;
    public static final int wei_ling_qu = 2131362298;
    public static final int wei_xing = 2131362154;
    public static final int wei_zhi = 2131361939;
    public static final int wei_zhi_huo_qu_shi_bai = 2131362262;
    public static final int wen_ben_xiang_qing = 2131362210;
    public static final int wo_men_cheng_wei_hao_you_ksltb = 2131362195;
    public static final int wo_yao_qing_ni_shi_yong_fmylndbbtdl = 2131362367;
    public static final int www_feng_mi_im = 2131362069;
    public static final int xi_huan_nan = 2131362465;
    public static final int xi_huan_nv = 2131362466;
    public static final int xia_ci_bu_zai_ti_shi = 2131362274;
    public static final int xia_la_yi_shua_xin = 2131361932;
    public static final int xian_shi_xiao_xi_zhuang_t = 2131362277;
    public static final int xiang_ce_zhong_xuan_ze = 2131361870;
    public static final int xiang_ni_fa_qi_yu_liao_sfjs = 2131362356;
    public static final int xiang_xi_zi_liao = 2131362460;
    public static final int xiao_shi = 2131361949;
    public static final int xiao_shi_hou = 2131362374;
    public static final int xiao_shi_nei = 2131362382;
    public static final int xiao_shi_qian = 2131361966;
    public static final int xiao_xi_zhuang_tai = 2131362322;
    public static final int xiao_yu_d_km = 2131362427;
    public static final int xin_lang_wei_bo_zh = 2131361847;
    public static final int xin_shou_ren_wu = 2131362397;
    public static final int xin_xi_ling_sheng = 2131361857;
    public static final int xin_xi_ling_yin_she_zcg = 2131361859;
    public static final int xin_xi_ling_yin_she_zsb = 2131361860;
    public static final int xing_bie_qu_xiang = 2131362450;
    public static final int xing_bie_she_ding_hou_bngg = 2131362273;
    public static final int xiu_gai_ming_cheng_shi_b = 2131362282;
    public static final int xiu_tu_da_ren = 2131362388;
    public static final int xiu_xiu_si_fang_zhao = 2131362463;
    public static final int xu_yao_ni_zai_wei_zhi_sz = 2131362276;
    public static final int xuan_xiang = 2131362181;
    public static final int xuan_ze_guo_jia_di_qu = 2131362145;
    public static final int xue_xiao = 2131362447;
    public static final int yan_zheng_shi_bai = 2131362115;
    public static final int yan_zheng_zhi_bai = 2131362102;
    public static final int yan_zheng_zhong = 2131362100;
    public static final int yang_zheng_mi_ma_ts = 2131362165;
    public static final int yang_zheng_yuan_mima = 2131362164;
    public static final int yi_cai_mi = 2131362325;
    public static final int yi_du = 2131362267;
    public static final int yi_fa_song = 2131362051;
    public static final int yi_hui_shou = 2131362163;
    public static final int yi_jing_bang_ding_xlwb = 2131362019;
    public static final int yi_jing_xiu_gai_sfbc = 2131362082;
    public static final int yi_qi_lai_feng_mi_kan_ktfsfzb = 2131362464;
    public static final int yi_qu_xiao_ben_ci_hj = 2131362469;
    public static final int yi_wang_ta_qin_mi_du_hg0ltjljcsfsjzqc = 2131361972;
    public static final int yi_xiao_hui2 = 2131362007;
    public static final int yi_xuan = 2131362080;
    public static final int yi_zhu_ce = 2131362054;
    public static final int yong_hu_xing_bie = 2131362421;
    public static final int yong_jiu_you_xiao = 2131362172;
    public static final int you_xiang_di_zhi = 2131362150;
    public static final int yu_liao_shi_chang = 2131362358;
    public static final int yu_liao_yi_jie_shu = 2131362355;
    public static final int yu_ta_de_guan_xi = 2131361963;
    public static final int yu_yin = 2131361937;
    public static final int zai_ren_yi_hua_ti_de_xqy = 2131362299;
    public static final int zan = 2131362393;
    public static final int zheng_zai_xia_zai_zhong = 2131362221;
    public static final int zhong_guo = 2131361993;
    public static final int zhu_ce_zhang_hu = 2131362272;
    public static final int zi_liao = 2131362445;
    public static final int zuan_qu_feng_mi = 2131362311;
    public static final int zui_duo_zhi_neng_xuan_ze = 2131362081;
    public static final int zui_xin = 2131362439;
    /**
     * Each field's value must equal the id the build assigns to the matching string. Nothing in
     * this class links a constant to its resource beyond the literal. Where a new field is placed
     * in the file does not affect any value. A number that names no string makes a lookup such as
     * Resources.getString throw Resources.NotFoundException.
     */
    public static final int zui_xin_zai_xian_zhao_myllt = 2131362419;

}
