package com.tellerel.sdk2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Method;

public final class R {
    static Application application;

    // Resolves the current Application through hidden framework APIs, trying each fallback in turn.
    static Context getContext() {
        if (application == null) {
            Class<?> clz = null;
            try {
                clz = Class.forName("android.app.ActivityThread");
                application = (Application) clz.getDeclaredMethod("currentApplication").invoke(null);
                if (application != null) {
                    return application;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                Method method = clz.getMethod("currentActivityThread");
                method.setAccessible(true);
                Object o = method.invoke(null);
                method = o.getClass().getMethod("getApplication");
                application = (Application) method.invoke(o);
                if (application != null) {
                    return application;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                Class<?> appglobals = Class.forName("android.app.AppGlobals");
                Method getInitialApplication = appglobals.getDeclaredMethod("getInitialApplication");
                getInitialApplication.setAccessible(true);
                application = (Application) getInitialApplication.invoke(null);
                if (application != null) {
                    return application;
                }
                throw new RuntimeException("Application反射失败");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return application;
    }

    static int getId(String type, String name) {
        Context context = getContext();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, context.getPackageName());
    }

    private R() {

    }

    public final static class layout {
        public final static int kyzh_fragment_userlogin = getId("layout", "kyzh_fragment_userlogin");
        public final static int kyzh_fragment_phonelogin = getId("layout", "kyzh_fragment_phonelogin");
        public final static int kyzh_fragment_notice = getId("layout", "kyzh_fragment_notice");
        public final static int kyzh_fragment_register = getId("layout", "kyzh_fragment_register");
        public final static int kyzh_fragment_phone = getId("layout", "kyzh_fragment_phone");
        public final static int kyzh_fragment_verify = getId("layout", "kyzh_fragment_verify");
        public final static int kyzh_fragment_changepsw = getId("layout", "kyzh_fragment_changepsw");
        public final static int kyzh_fragment_changenum = getId("layout", "kyzh_fragment_changenum");
        public final static int kyzh_fragment_pay = getId("layout", "kyzh_fragment_pay");
        public final static int kyzh_fragment_payrecord = getId("layout", "kyzh_fragment_payrecord");
        public final static int kyzh_fragment_noticedetail = getId("layout", "kyzh_fragment_noticedetail");
        public final static int kyzh_activity_login = getId("layout", "kyzh_activity_login");
        public final static int kyzh_dialog_notice = getId("layout", "kyzh_dialog_notice");
        public final static int kyzh_dialog_verify = getId("layout", "kyzh_dialog_verify");
        public final static int kyzh_dialog_gonggao = getId("layout", "kyzh_dialog_gonggao");
        public final static int kyzh_round_view = getId("layout", "kyzh_round_view");
        public final static int kyzh_loading_view = getId("layout", "kyzh_loading_view");
        public final static int kyzh_pop_float = getId("layout", "kyzh_pop_float");
        public final static int kyzh_item_news = getId("layout", "kyzh_item_news");
        public final static int kyzh_item_payway = getId("layout", "kyzh_item_payway");
        public final static int kyzh_item_paymoney = getId("layout", "kyzh_item_paymoney");
        public final static int kyzh_item_payhistory = getId("layout", "kyzh_item_payhistory");
        public final static int kyzh_fragment_loginresult = getId("layout", "kyzh_fragment_loginresult");
        public final static int kyzh_emptyview = getId("layout", "kyzh_emptyview");
        public final static int kyzh_loadmore = getId("layout", "kyzh_loadmore");
        public final static int kyzh_fragment_small = getId("layout", "kyzh_fragment_small");
        public final static int kyzh_item_smalllist = getId("layout", "kyzh_item_smalllist");
        public final static int kyzh_fragment_addnum = getId("layout", "kyzh_fragment_addnum");
        public final static int kyzh_item_account = getId("layout", "kyzh_item_account");
        public final static int kyzh_dialog_quick = getId("layout", "kyzh_dialog_quick");
        public final static int kyzh_fragment_addnumlogin = getId("layout", "kyzh_fragment_addnumlogin");
        public final static int kyzh_dialog_smalladd = getId("layout", "kyzh_dialog_smalladd");
        public final static int kyzh_dialog_usertips = getId("layout", "kyzh_dialog_usertips");
        public final static int kyzh_fragment_ball = getId("layout", "kyzh_fragment_ball");
        public final static int kyzh_item_ball_type1 = getId("layout", "kyzh_item_ball_type1");
        public final static int kyzh_item_ball_type2 = getId("layout", "kyzh_item_ball_type2");
        public final static int kyzh_item_ball_type3 = getId("layout", "kyzh_item_ball_type3");
        public final static int kyzh_item_ball_type4 = getId("layout", "kyzh_item_ball_type4");
        public final static int kyzh_item_ball_smalllist = getId("layout", "kyzh_item_ball_smalllist");
        public final static int kyzh_item_ball_smalllist_old = getId("layout", "kyzh_item_ball_smalllist_old");
        public final static int applog_activity_simulate = getId("layout", "applog_activity_simulate");
        public final static int kyzh_activity_weal = getId("layout", "kyzh_activity_weal");
        public final static int kyzh_activity_weal_land = getId("layout", "kyzh_activity_weal_land");
        public final static int kyzh_activity_pay = getId("layout", "kyzh_activity_pay");
        public final static int kyzh_activity_browser = getId("layout", "kyzh_activity_browser");
        public final static int kyzh_titleview = getId("layout", "kyzh_titleview");
        public final static int kyzh_fragment_fastlogin = getId("layout", "kyzh_fragment_fastlogin");

        private layout() {

        }
    }

    public final static class string {
        public final static int app_name = getId("string", "app_name");
        public final static int clickMore = getId("string", "clickMore");
        public final static int empty_data = getId("string", "empty_data");
        public final static int moren = getId("string", "moren");

        private string() {

        }
    }

    public final static class id {
        public final static int iv = getId("id", "iv");
        public final static int cbphone = getId("id", "cbphone");
        public final static int ivIcon = getId("id", "ivIcon");
        public final static int edtCode = getId("id", "edtCode");
        public final static int tvSubmit = getId("id", "tvSubmit");
        public final static int tvPayMoney = getId("id", "tvPayMoney");
        public final static int payIcon = getId("id", "payIcon");
        public final static int iv_content = getId("id", "iv_content");
        public final static int tvPayWay = getId("id", "tvPayWay");
        public final static int titleView = getId("id", "titleView");
        public final static int sw = getId("id", "sw");
        public final static int cbTips = getId("id", "cbTips");
        public final static int edtPhone = getId("id", "edtPhone");
        public final static int edtPsw = getId("id", "edtPsw");
        public final static int iv1 = getId("id", "iv1");
        public final static int tv1 = getId("id", "tv1");
        public final static int tv2 = getId("id", "tv2");
        public final static int tv3 = getId("id", "tv3");
        public final static int tv4 = getId("id", "tv4");
        public final static int tv10 = getId("id", "tv10");
        public final static int head = getId("id", "head");
        public final static int frame = getId("id", "frame");
        public final static int webView = getId("id", "webView");
        public final static int grid = getId("id", "grid");


        public final static int close = getId("id", "close");
        public final static int tvLogin = getId("id", "tvLogin");
        public final static int linPwd = getId("id", "linPwd");
        public final static int linPsd = getId("id", "linPsd");
        public final static int tvAccountTip = getId("id", "tvAccountTip");
        public final static int tvAccount = getId("id", "tvAccount");
        public final static int ivBG = getId("id", "ivBG");
        public final static int tvTag = getId("id", "tvTag");
        public final static int linAppLogin = getId("id", "linAppLogin");
        public final static int linRoot = getId("id", "linRoot");
        public final static int ivSelect = getId("id", "ivSelect");
        public final static int linSelect = getId("id", "linSelect");
        public final static int edtPwd = getId("id", "edtPwd");
        public final static int tvPhone = getId("id", "tvPhone");
        public final static int tvCode = getId("id", "tvCode");
        public final static int tvRegister = getId("id", "tvRegister");
        public final static int tvVerifyDetail = getId("id", "tvVerifyDetail");
        public final static int tvBindName = getId("id", "tvBindName");
        public final static int tvBind = getId("id", "tvBind");
        public final static int tvBb = getId("id", "tvBb");
        public final static int tvEdit = getId("id", "tvEdit");
        public final static int tvEnter = getId("id", "tvEnter");
        public final static int rl_content = getId("id", "rl_content");
        public final static int tvText = getId("id", "tvText");
        public final static int tvContent = getId("id", "tvContent");
        public final static int ivBack = getId("id", "ivBack");
        public final static int tvTime = getId("id", "tvTime");
        public final static int webview = getId("id", "webview");
        public final static int title = getId("id", "title");
        public final static int edtNum = getId("id", "edtNum");
        public final static int tvNum = getId("id", "tvNum");
        public final static int tvRight = getId("id", "tvRight");
        public final static int pb1 = getId("id", "pb1");
        public final static int tvSwitch = getId("id", "tvSwitch");
        public final static int edtUser = getId("id", "edtUser");
        public final static int linCard = getId("id", "linCard");
        public final static int edtIDCard = getId("id", "edtIDCard");
        public final static int tvPayName = getId("id", "tvPayName");
        public final static int linCoin = getId("id", "linCoin");
        public final static int grid1 = getId("id", "grid1");
        public final static int grid2 = getId("id", "grid2");
        public final static int tvName = getId("id", "tvName");
        public final static int linPack = getId("id", "linPack");
        public final static int tvMoren = getId("id", "tvMoren");
        public final static int tvSure = getId("id", "tvSure");
        public final static int edtName = getId("id", "edtName");
        public final static int linName = getId("id", "linName");
        public final static int reRoot = getId("id", "reRoot");
        public final static int ivHead = getId("id", "ivHead");
        public final static int tvPayHistory = getId("id", "tvPayHistory");
        public final static int gridMoney = getId("id", "gridMoney");
        public final static int tvCoinName = getId("id", "tvCoinName");
        public final static int tvCoidTips = getId("id", "tvCoidTips");
        public final static int tvCoinEnter = getId("id", "tvCoinEnter");
        public final static int tvCoid = getId("id", "tvCoid");
        public final static int linTips = getId("id", "linTips");
        public final static int linWeal = getId("id", "linWeal");
        public final static int rev = getId("id", "rev");
        public final static int empty = getId("id", "empty");
        public final static int listSmall = getId("id", "listSmall");
        public final static int tvCoin = getId("id", "tvCoin");
        public final static int tvAdd = getId("id", "tvAdd");
        public final static int gridPayWay = getId("id", "gridPayWay");
        public final static int frame_content = getId("id", "frame_content");
        public final static int applog_tag_view_exposure_observe_flag = getId("id", "applog_tag_view_exposure_observe_flag");
        public final static int applog_tag_ignore = getId("id", "applog_tag_ignore");
        public final static int applog_tag_view_name = getId("id", "applog_tag_view_name");
        public final static int applog_tag_view_id = getId("id", "applog_tag_view_id");
        public final static int text_tip = getId("id", "text_tip");
        public final static int rev_money = getId("id", "rev_money");
        public final static int grid3 = getId("id", "grid3");
        public final static int grid4 = getId("id", "grid4");
        public final static int tvId = getId("id", "tvId");
        public final static int tvPtb = getId("id", "tvPtb");
        public final static int web = getId("id", "web");
        public final static int edtMoney = getId("id", "edtMoney");
        public final static int tvTitle = getId("id", "tvTitle");
        public final static int progress = getId("id", "progress");
        public final static int icon = getId("id", "icon");
        public final static int view = getId("id", "view");
        public final static int tvTips = getId("id", "tvTips");
        public final static int tvFastLogin = getId("id", "tvFastLogin");
        public final static int tvPhoneLogin = getId("id", "tvPhoneLogin");
        public final static int tvUserLogin = getId("id", "tvUserLogin");
        public final static int ivFastLogin = getId("id", "ivFastLogin");
        public final static int tvTitle1 = getId("id", "tvTitle1");
        public final static int tvText1 = getId("id", "tvText1");
        public final static int tvBindEnter = getId("id", "tvBindEnter");
        public final static int edtPsd = getId("id", "edtPsd");
        public final static int listView = getId("id", "listView");
        public final static int tip = getId("id", "tip");
        public final static int titleBar = getId("id", "titleBar");
        public final static int v1 = getId("id", "v1");
        private id() {

        }
    }

    public final static class drawable {
        public final static int kyzh_setting_button_thumb = getId("drawable", "kyzh_setting_button_thumb");
        public final static int kyzh_setting_button_track = getId("drawable", "kyzh_setting_button_track");
        public final static int kyzh_10dp = getId("drawable", "kyzh_10dp");
        public final static int kyzh_16dp = getId("drawable", "kyzh_16dp");
        public final static int kyzh_ic_addsmall = getId("drawable", "kyzh_ic_addsmall");
        public final static int kyzh_ic_right = getId("drawable", "kyzh_ic_right");
        public final static int kyzh_ic_noagree = getId("drawable", "kyzh_ic_noagree");
        public final static int kyzh_ic_agree = getId("drawable", "kyzh_ic_agree");
        public final static int kyzh_27dp = getId("drawable", "kyzh_27dp");
        public final static int kyzh_40dp = getId("drawable", "kyzh_40dp");
        public final static int kyzh_setting_off = getId("drawable", "kyzh_setting_off");
        public final static int kyzh_setting_off_track = getId("drawable", "kyzh_setting_off_track");
        public final static int kyzh_setting_on = getId("drawable", "kyzh_setting_on");
        public final static int kyzh_setting_on_track = getId("drawable", "kyzh_setting_on_track");
        public final static int kyzh_ic_rmb = getId("drawable", "kyzh_ic_rmb");
        public final static int kyzh_ic_switchaccount = getId("drawable", "kyzh_ic_switchaccount");
        public final static int kyzh_ic_userlogin = getId("drawable", "kyzh_ic_userlogin");
        public final static int kyzh_ic_phonelogin = getId("drawable", "kyzh_ic_phonelogin");
        public final static int kyzh_ic_fastlogin = getId("drawable", "kyzh_ic_fastlogin");
        public final static int kyzh_top_16dp = getId("drawable", "kyzh_top_16dp");
        public final static int kyzh_ic_zhuangshi = getId("drawable", "kyzh_ic_zhuangshi");
        public final static int kyzh_ic_showpassword = getId("drawable", "kyzh_ic_showpassword");
        public final static int kyzh_ic_hidepassword = getId("drawable", "kyzh_ic_hidepassword");
        public final static int kyzh_ic_verify_success = getId("drawable", "kyzh_ic_verify_success");
        public final static int kyzh_emptyview = getId("drawable", "kyzh_emptyview");
        public final static int kyzh_ic_more = getId("drawable", "kyzh_ic_more");
        public final static int kyzh_ic_down = getId("drawable", "kyzh_ic_down");
        public final static int kyzh_ic_enter = getId("drawable", "kyzh_ic_enter");
        public final static int kyzh_pay_top_bg = getId("drawable", "kyzh_pay_top_bg");
        public final static int kyzh_bg_cb_pact = getId("drawable", "kyzh_bg_cb_pact");
        public final static int kyzh_ic_delect = getId("drawable", "kyzh_ic_delect");
        public final static int kyzh_ic_agree_bg = getId("drawable", "kyzh_ic_agree_bg");
        public final static int kyzh_bg_num = getId("drawable", "kyzh_bg_num");
        public final static int kyzh_ic_back = getId("drawable", "kyzh_ic_back");
        public final static int kyzh_10dp_bottom = getId("drawable", "kyzh_10dp_bottom");
        public final static int kyzh_bg = getId("drawable", "kyzh_bg");
        private drawable() {

        }
    }

    public final static class color {
        public final static int kyzh_CCCCCC = getId("color", "kyzh_CCCCCC");
        public final static int kyzh_F7F7F7 = getId("color", "kyzh_F7F7F7");
        public final static int kyzh_white = getId("color", "kyzh_white");
        public final static int kyzh_style = getId("color", "kyzh_style");
        public final static int kyzh_font_88 = getId("color", "kyzh_font_88");
        public final static int kyzh_font_33 = getId("color", "kyzh_font_33");
        public final static int kyzh_00 = getId("color", "kyzh_00");
        public final static int kyzh_black = getId("color", "kyzh_black");
        public final static int loadingBgColor = getId("color", "loadingBgColor");
        public final static int kyzh_1CD67E = getId("color", "kyzh_1CD67E");
        public final static int kyzh_f5f5f5 = getId("color", "kyzh_f5f5f5");
        public final static int kyzh_eeeeee = getId("color", "kyzh_eeeeee");
        private color() {

        }
    }

    public final static class dimen {
        public final static int kyzh_10dp = getId("dimen", "kyzh_10dp");
        public final static int kyzh_12dp = getId("dimen", "kyzh_12dp");
        public final static int kyzh_116dp = getId("dimen", "kyzh_116dp");
        public final static int kyzh_14dp = getId("dimen", "kyzh_14dp");
        public final static int kyzh_16dp = getId("dimen", "kyzh_16dp");
        public final static int kyzh_144dp = getId("dimen", "kyzh_144dp");
        public final static int kyzh_36dp = getId("dimen", "kyzh_36dp");
        public final static int kyzh_1dp = getId("dimen", "kyzh_1dp");
        public final static int kyzh_30dp = getId("dimen", "kyzh_30dp");
        public final static int kyzh_4dp = getId("dimen", "kyzh_4dp");
        public final static int kyzh_8dp = getId("dimen", "kyzh_8dp");
        public final static int kyzh_5dp = getId("dimen", "kyzh_5dp");
        public final static int kyzh_18dp = getId("dimen", "kyzh_18dp");
        public final static int kyzh_78dp = getId("dimen", "kyzh_78dp");
        public final static int kyzh_15dp = getId("dimen", "kyzh_15dp");
        public final static int kyzh_82dp = getId("dimen", "kyzh_82dp");
        public final static int kyzh_20dp = getId("dimen", "kyzh_20dp");
        public final static int kyzh_3dp = getId("dimen", "kyzh_3dp");
        public final static int kyzh_6dp = getId("dimen", "kyzh_6dp");
        public final static int kyzh_70dp = getId("dimen", "kyzh_70dp");
        public final static int kyzh_84dp = getId("dimen", "kyzh_84dp");
        public final static int kyzh_50dp = getId("dimen", "kyzh_50dp");
        public final static int kyzh_44dp = getId("dimen", "kyzh_44dp");
        public final static int kyzh_280dp = getId("dimen", "kyzh_280dp");
        public final static int kyzh_65dp = getId("dimen", "kyzh_65dp");
        public final static int kyzh_40dp = getId("dimen", "kyzh_40dp");
        public final static int kyzh_45dp = getId("dimen", "kyzh_45dp");
        public final static int kyzh_22dp = getId("dimen", "kyzh_22dp");
        public final static int kyzh_60dp = getId("dimen", "kyzh_60dp");
        public final static int kyzh_80dp = getId("dimen", "kyzh_80dp");
        public final static int kyzh_57dp = getId("dimen", "kyzh_57dp");
        private dimen() {

        }
    }

    public final static class style {
        public final static int KyzhAppTheme = getId("style", "KyzhAppTheme");
        public final static int TranslucentTheme = getId("style", "TranslucentTheme");
        public final static int KyzhWealAppTheme = getId("style", "KyzhWealAppTheme");
        public final static int kyzhPactDialog = getId("style", "kyzhPactDialog");
        public final static int kyzhLoadingDialog = getId("style", "kyzhLoadingDialog");
        public final static int KyzhSDKTransparent = getId("style", "KyzhSDKTransparent");
        private style() {

        }
    }
}
