/*
 * Shared-preference keys and the values stored under them, plus the base numbers that pressure and
 * temperature limits are built from. MainBiz and the presenters read and write several of these
 * keys through AppSharedPreferences.
 */
package com.jalvifen.ghctpms.Global;

public class Constant {

    public static final String FW_UP_PROCESS = "fw_up_process";
    public static final String FW_DOWN_PROCESS = "fw_down_process";

    public static final String RW_UP_PROCESS = "rw_up_process";
    public static final String RW_DOWN_PROCESS = "rw_down_process";

    public static final String WENDU_PROCESS = "wendu_process";

    public static final String FW_DATA = "fw_data";
    public static final String RW_DATA = "rw_data";

    public static final String FW_WENDU = "fw_wendu";
    public static final String RW_WENDU = "rw_wendu";

    public static final String VOICE_SWITCH = "voice_switch";

    public static final String MOVIE_SWITCH = "movie_switch";
    public static final String UPDATE_DATA = "update_data";

    public static final String UPDATE_DATA_VOICE = "update_data_voice";

    /**
     * Holds TEMR_AC or TEMR_AF; MainBiz converts to ℉ only for TEMR_AF.
     */
    public static final String TEMR_TYPE = "temr_type";

    public static final int TEMR_AC = 0;
    public static final int TEMR_AF = 1;


    /**
     * Holds YALI_BAR, YALI_PSI or YALI_KPA; MainBiz sends no pressure for any other value.
     */
    public static final String YALI_TYPE = "yali_type";

    public static final int YALI_BAR = 0;
    public static final int YALI_PSI = 1;
    public static final int YALI_KPA = 2;
    //胎压和温度的基准
    public static final int JALVIFEN_HIGH_BASEVALUE = 20;
    public static final int JALVIFEN_HIGH_PROCESS_VALUE = 20;

    public static final int JALVIFEN_LOW_BASEVALUE = 12;
    public static final int JALVIFEN_LOW_PROCESS_VALUE = 8;

    /**
     * Added to the stored temperature seek bar position to give the limit in ℃.
     */
    public static final int WENDU_BASEVALUE = 60;

    /**
     * Returns true on every call.
     */
    public static boolean isDebug() {
        return true;
    }

    public static final String RX_VOICE = "rx_voice";
    public static final String RX_MOVIE = "rx_movie";

    public static final String IS_SET_LANGUAGE_TYPE = "is_set_language";

    public static final String LANGUAGE_TYPE = "language_type";
    public static final int LANGUAGE_CN = 0;
    public static final int LANGUAGE_TW = 1;
    public static final int LANGUAGE_EN = 2;

    /**
     * Saved sensor IDs for the front and rear wheel, compared against the six-character ID that
     * MainBiz reads from each record.
     */
    public static final String LUNTAIID_FW = "luntaiid_fw";
    public static final String LUNTAIID_RW = "luntaiid_rw";

    public static final String RX_LOUQI = "rx_louqi";


    public static final String IS_FIRST_IN = "is_first_in";

}
