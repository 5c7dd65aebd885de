/*
 * Holds global settings as statics: string constants named factory1 to factory33 plus
 * factory_common1, values derived from them, broadcast action names, index and type codes, search
 * words, preference keys, device names, Bluetooth UUIDs, the JSON media type, pixel sizes and a
 * page size. Every derived value and flag compares one factory field at a time with the fixed
 * literal "wchy_hyear", which is also what getAuthType returns. With the initial values shown,
 * only factory31 holds that literal, so the flags below are false, getType yields
 * "opera_flat_wchy_hyear" and isSet_Logo_Gone yields -1. Because the factory fields are not final,
 * reassigning one changes what later calls return.
 */
package com.gartatra.pad.global;

import android.os.Environment;

import java.util.UUID;

import okhttp3.MediaType;

public class ApplicationVar {

    public final static String sharedprefsDataPath = "/data/data/com.gartatra.pad/shared_prefs/ylinKete.xml";
    /**
     * Concatenated once, when the class is initialized, from the external storage root, so it does
     * not follow later changes to that root.
     */
    public final static String sharedprefsPath = Environment.getExternalStorageDirectory() + "/Android/.data/com.gartatra.pad/shared_prefs/ylinKete.xml";

    /**
     * The checks below compare these fields with "wchy_hyear", so changing one of these values
     * changes which branch matches.
     */
    public static String factory1 = "weishui";
    public static String factory2 = "mosan";
    public static String factory3 = "hy";
    public static String factory4 = "weishui2.0";
    public static String factory5 = "cq";
    public static String factory6 = "oms";
    public static String factory7 = "tb";
    public static String factory8 = "lk";
    public static String factory9 = "hyys";
    public static String factory10 = "hy_free";
    public static String factory11 = "yw_free";
    public static String factory12 = "hy_syear";
    public static String factory13 = "hhdq";
    public static String factory14 = "hy_trackFree";
    public static String factory15 = "test";
    public static String factory16 = "bd";
    public static String factory17 = "xyc_oyear";
    public static String factory18 = "xyc_hyear";
    public static String factory19 = "sz_ym";
    public static String factory20 = "xyc_hyear_mjh";
    public static String factory21 = "jhz";
    public static String factory22 = "aw_oyear";
    public static String factory23 = "mjh_test";
    public static String factory24 = "mjh_zbz";
    public static String factory25 = "yk";
    public static String factory26 = "mjh_hyin";
    public static String factory27 = "jxlh";
    public static String factory28 = "mjh_bsl";
    public static String factory29 = "zongh";
    public static String factory30 = "wchy";
    public static String factory31 = "wchy_hyear";
    public static String factory32 = "hy_yx";

    public static String factory33 = "opera_flat_xc";
    public static String factory_common1 = "opera_flat_common1";


    /**
     * Static fields are initialized in the order they are declared, so all the factory fields
     * above are already set when getType runs here. If this line moved above them, every equals
     * check would see null and type would become "". The value is also fixed at that moment:
     * reassigning a factory field later does not update type unless getType is called again.
     */
    public static String type = getType();

    public static String getType() {
        // The checks run in exactly this order (factory1, 2, 3, 7, 8, 4, 5, 6, common1, then 9
        // through 33), and the first match wins. With the shown values the first 29 checks fail
        // and factory31 matches, so the result is "opera_flat_wchy_hyear".
        if ("wchy_hyear".equals(ApplicationVar.factory1)) {
            return "opera_flat_ws";
        } else if ("wchy_hyear".equals(ApplicationVar.factory2)) {
            return "opera_flat_ms";
        } else if ("wchy_hyear".equals(ApplicationVar.factory3)) {
            return "opera_flat_hy";
        } else if ("wchy_hyear".equals(ApplicationVar.factory7)) {
            return "opera_flat_tb";
        } else if ("wchy_hyear".equals(ApplicationVar.factory8)) {
            return "opera_flat_lk";
        } else if ("wchy_hyear".equals(ApplicationVar.factory4)) {
            return "opera_flat_ws2.0";
        } else if ("wchy_hyear".equals(ApplicationVar.factory5)) {
            return "opera_flat_cq";
        } else if ("wchy_hyear".equals(ApplicationVar.factory6)) {
            return "opera_flat_oms";
        } else if ("wchy_hyear".equals(ApplicationVar.factory_common1)) {
            return "opera_flat_common1";
        } else if ("wchy_hyear".equals(ApplicationVar.factory9)) {
            return "opera_flat_hyys";
        } else if ("wchy_hyear".equals(ApplicationVar.factory10)) {
            return "opera_flat_hy_free";
        } else if ("wchy_hyear".equals(ApplicationVar.factory11)) {
            return "opera_flat_yw_free";
        } else if ("wchy_hyear".equals(ApplicationVar.factory12)) {
            return "opera_flat_hy_syear";
        } else if ("wchy_hyear".equals(ApplicationVar.factory13)) {
            return "opera_flat_hhdq";
        } else if ("wchy_hyear".equals(ApplicationVar.factory14)) {
            return "opera_flat_hy_trackFree";
        } else if ("wchy_hyear".equals(ApplicationVar.factory15)) {
            return "opera_flat_test";
        } else if ("wchy_hyear".equals(ApplicationVar.factory16)) {
            return "opera_flat_bd";
        } else if ("wchy_hyear".equals(ApplicationVar.factory17)) {
            return "opera_flat_xyc_oyear";
        } else if ("wchy_hyear".equals(ApplicationVar.factory18)) {
            return "opera_flat_xyc_hyear";
        } else if ("wchy_hyear".equals(ApplicationVar.factory19)) {
            return "opera_flat_sz_ym";
        } else if ("wchy_hyear".equals(ApplicationVar.factory20)) {
            return "opera_flat_xyc_hyear_mjh";
        } else if ("wchy_hyear".equals(ApplicationVar.factory21)) {
            return "opera_flat_jhz";
        } else if ("wchy_hyear".equals(ApplicationVar.factory22)) {
            return "opera_flat_aw_oyear";
        } else if ("wchy_hyear".equals(ApplicationVar.factory23)) {
            return "opera_flat_mjh_test";
        } else if ("wchy_hyear".equals(ApplicationVar.factory24)) {
            return "opera_flat_mjh_zbz";
        } else if ("wchy_hyear".equals(ApplicationVar.factory25)) {
            return "opera_flat_yk";
        } else if ("wchy_hyear".equals(ApplicationVar.factory26)) {
            return "opera_flat_mjh_hyin";
        } else if ("wchy_hyear".equals(ApplicationVar.factory27)) {
            return "opera_flat_jxlh";
        } else if ("wchy_hyear".equals(ApplicationVar.factory28)) {
            return "opera_flat_mjh_bsl";
        } else if ("wchy_hyear".equals(ApplicationVar.factory29)) {
            return "opera_flat_zh";
        } else if ("wchy_hyear".equals(ApplicationVar.factory30)) {
            return "opera_flat_wchy";
        } else if ("wchy_hyear".equals(ApplicationVar.factory31)) {
            return "opera_flat_wchy_hyear";
        } else if ("wchy_hyear".equals(ApplicationVar.factory32)) {
            return "opera_flat_hy_yx";
        } else if ("wchy_hyear".equals(ApplicationVar.factory33)) {
            return "opera_flat_xc";
        }


        // Returned when no factory field holds the literal, so callers get an empty string rather
        // than null.
        return "";
    }


    public static String getAuthType(){

        // Returns the same literal that every factory comparison in this class uses.
        return  "wchy_hyear";
    }

    public static boolean isDg() {
        // Returns true unconditionally, with no dependence on the factory fields.
        return true;
    }

    public static boolean isWjyp01() {
        // True if any one of factory1, factory2, factory6 or factory4 holds the literal. With the
        // shown values none does, so the result is false.
        if ("wchy_hyear".equals(ApplicationVar.factory1) ||
                "wchy_hyear".equals(ApplicationVar.factory2) ||
                "wchy_hyear".equals(ApplicationVar.factory6) ||
                "wchy_hyear".equals(ApplicationVar.factory4)) {
            return true;
        }
        return false;
    }

    public static boolean isAllbaifen20() {
        // Tests eight factory fields joined with OR. With the shown values none of them matches,
        // so the result is false.
        if ("wchy_hyear".equals(ApplicationVar.factory15) ||
                "wchy_hyear".equals(ApplicationVar.factory17) ||
                "wchy_hyear".equals(ApplicationVar.factory20) ||
                "wchy_hyear".equals(ApplicationVar.factory18) ||
                "wchy_hyear".equals(ApplicationVar.factory25) ||
                "wchy_hyear".equals(ApplicationVar.factory19) ||
                "wchy_hyear".equals(ApplicationVar.factory27) ||
                "wchy_hyear".equals(ApplicationVar.factory21)

        ) {
            return true;
        }
        return false;
    }

    public static boolean isHeyin() {
        // Depends on factory10 alone, which starts as "hy_free", so the result is false unless
        // that field is reassigned.
        if ("wchy_hyear".equals(ApplicationVar.factory10)) {
            return true;
        }
        return false;
    }

    public static  int isSet_Logo_Gone(){
        // Returns 0 to 5 for the first match, checking factory_common1, factory9, factory7,
        // factory10, factory12 and factory14 in that order, or -1 when none of them match. -1 is
        // the result with the shown values.
        if ("wchy_hyear".equals(ApplicationVar.factory_common1)) {
            return 0;
        }else if ("wchy_hyear".equals(ApplicationVar.factory9)) {
            return 1;
        }else if ("wchy_hyear".equals(ApplicationVar.factory7)) {
            return 2;
        }else if ("wchy_hyear".equals(ApplicationVar.factory10)) {
            return 3;
        }else if("wchy_hyear".equals(ApplicationVar.factory12)){
            return 4;
        }else if("wchy_hyear".equals(ApplicationVar.factory14)){
            return 5;
        }

        return -1;

    }


    public static final String flat = "flat";

    /**
     * One of two public mutable flags; any code can read or write them, and the names give their
     * starting values.
     */
    public static boolean one_yyhx = true;

    public static boolean isDown = false;

    /**
     * Each action string is spelled the same as the field that holds it.
     */
    public static class ReceiverActionVar {

        public static final String pad_banzou = "pad_banzou";
        public static final String LocalFragment_action = "LocalFragment_action";
        public static final String Local_Yp_Acc_action = "Local_Yp_Acc_action";
        public static final String metronomeActivity_Action = "metronomeActivity_Action";
        public static final String metronomeActivity_Action_stop = "metronomeActivity_Action_stop";
        public static final String yy_search = "yy_search";

        public static final String action_Drum_progress = "action_Drum_progress";
        public static final String OnlineFragment_action = "OnlineFragment_action";
        public static final String action_downLoadApk = "action_downLoadApk";
        public static final String action_set_YYHQ = "action_set_YYHQ";
        public static final String mp4_login = "mp4_login";
        public static final String action_downLoadApk_state = "action_downLoadApk_state";
    }

    /**
     * Distinct int codes from 0 to 11, all given in declaration order.
     */
    public static class TitleIndex {
        //登录页
        public static final int loginIndex = 0;
        //首页
        public static final int homeIndex = 1;
        //添加户籍页
        public static final int AddPeopleActivityIndex = 2;
        //户籍列表
        public static final int PeopleListActivityIndex = 3;
        //设置页面
        public static final int SetActivityIndex = 4;
        //反馈页面
        public static final int FeedbackActivityIndex = 5;
        //门锁列表
        public static final int DoorListActivityIndex = 6;

        public static final int DoorMonitorActivityIndex = 7;
        public static final int IssueCardActivityIndex = 8;
        public static final int IcCardActivityIndex = 9;
        public static final int RoomCardActivityIndex = 10;
        public static final int PeopleDetailActivityIndex = 11;


    }


    /**
     * Type codes stored as the strings "0" through "4" rather than as ints, so comparisons with
     * them must use string equality.
     */
    public static class TypeVar {
        public static final String type_bz = "0";
        public static final String type_yp = "1";
        public static final String type_dtp = "2";
        public static final String type_jxsp = "3";
        public static final String type_xpjy = "4";

    }

    public static class SearchVar {

        /**
         * Five Chinese category labels at positions 0 to 4.
         */
        public static final String[] searchIndexs = {"歌曲", "音乐", "动态谱", "乐谱", "伴奏"};

        /**
         * Fourteen Chinese feature keywords, stored in a fixed order.
         */
        public static final String[] searchFunctionIndexs = {"节拍器", "鼓机","操作指南", "脚踩器", "看谱模式", "阅读模式", "护眼模式", "伴奏","唱歌", "家园", "简谱视唱", "简谱", "唱谱", "唱首歌"};

        public static final String search = "搜索";
    }

    public static class SharedPrefVar {


        /**
         * Both values are key names for preference entries, each identical to its field name.
         */
        public static final String yinseIndex = "yinseIndex";

        public static final String jiepaiIndex = "jiepaiIndex";


    }

    public static class BluetoothSpeakerVar {

        /**
         * Bluetooth device names stored as exact literal strings, including their spacing and
         * case.
         */
        public static final String speaker1 = "M3 PlusX";

        public static final String speaker2 = "bvzhibeizhe A100";

        public static final String speaker3 = "LPTA V5";

        public static final String speaker4 = "M3 mini";

        public static final String speaker5 = "JT08-55 Music";
    }

    public static final String eyeModelActionYes = "xp_service_action_eye_model_yes";
    public static final String eyeModelActionNo = "xp_service_action_eye_model_no";

    public static final String greyModelActionYes = "xp_service_action_grey_model_yes";
    public static final String greyModelActionNo = "xp_service_action_grey_model_no";

    /**
     * The three UUIDs take the Bluetooth base UUID form with a 16-bit value in place. The
     * descriptor 00002902 is the standard Client Characteristic Configuration Descriptor, which is
     * written to turn notifications on for a characteristic.
     */
    public static final UUID UUID_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CHAR_READ_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESC_NOTITY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * An OkHttp media type meant for request bodies that carry UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Mutable pixel sizes with their starting values. Any code can overwrite them at runtime.
     */
    public static int widthInPx = 480;
    public static int heightInPx = 800;

    public static int width = 1024;
    public static int height = 720;
    /**
     * A fixed page length of 30. With zero-based pages, page n starts at offset n times 30, so
     * page 2 starts at row 60.
     */
    public static final int pageSize = 30;

}
