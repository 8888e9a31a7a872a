/*
 * Converts slider progress and stored values into pressure and temperature figures in the unit
 * saved in shared preferences. Pressure progress plus an offset is read as tenths of a bar, or as
 * whole psi or kPa. Any unknown unit falls back to bar. changeUnit reads the old unit from the
 * same preference, so it must run before the new unit is saved.
 */
package com.jalvifen.ghctpms.Utils.Utils;

import android.content.Context;

import com.jalvifen.ghctpms.Global.AppApplication;
import com.jalvifen.ghctpms.Global.Constant;
import com.jalvifen.ghctpms.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class JalvifenSwitch {
    /**更新显示的界面的值
     * @param context 上下文
     * @param process 当前进度
     * @param calVaule 相差系数
     * @return 返回回去显示界面的值
     */
    public static String updateProcessValue(Context context,int process,int calVaule){
        int type = AppApplication.getAppApplication().getSp().getInt("yali_type");
        String unit ;
        double value;
        String result = null;
        switch (type){
            // Bar: progress 20 with offset 5 gives 2.5 plus the bar unit string; this pattern uses
            // the device locale's decimal separator.
            case Constant.YALI_BAR : unit = context.getResources().getString(R.string.jalvifen_bar);value = (process+calVaule)*1.0/10;
                DecimalFormat df = new DecimalFormat("0.0");result = df.format(value)+unit;break;
            case Constant.YALI_PSI : unit = context.getResources().getString(R.string.jalvifen_psi);
                // psi and kPa keep the sum as it is, so a sum of 30 shows as 30.0 plus the unit.
                value = process+calVaule;DecimalFormat df1 = new DecimalFormat("0.0");result = df1.format(value)+unit;break;
            case Constant.YALI_KPA : unit = context.getResources().getString(R.string.jalvifen_kpa);
                value = process+calVaule;DecimalFormat df2 = new DecimalFormat("0.0");result = df2.format(value)+unit;break;
            default: unit = context.getResources().getString(R.string.jalvifen_bar);value = (process+calVaule)*1.0/10;
                DecimalFormat df3 = new DecimalFormat("0.0");result = df3.format(value)+unit;
        }
        return result;
    }
    /**按当前压力单位把进度换算成数值
     */
    public static double getProcessValue(int process,int calvalue){
        double result = 0;
        int type = AppApplication.getAppApplication().getSp().getInt("yali_type");
        switch (type){
            // Same numbers as updateProcessValue without formatting: a sum of 25 gives 2.5 in bar
            // and 25 in psi or kPa.
            case Constant.YALI_BAR : result = (process+calvalue)*1.0/10;break;
            case Constant.YALI_PSI : result = process+calvalue;break;
            case Constant.YALI_KPA : result = process+calvalue;break;
            default: result = (process+calvalue)*1.0/10;
        }
        return result;
    }

    /**按当前温度单位给出温度上限：保存的进度加上基准值(℃)，选了℉时换算成℉
     */
    public static int getWenduLimit(){
        int limit = AppApplication.getAppApplication().getSp().getInt(Constant.WENDU_PROCESS) + Constant.WENDU_BASEVALUE;
        if (AppApplication.getAppApplication().getSp().getInt(Constant.TEMR_TYPE) == Constant.TEMR_AF) {
            // Celsius to Fahrenheit, rounded: a limit of 75 becomes 32 + 135 = 167.
            limit = (int) Math.round(32 + limit * 1.8);
        }
        return limit;
    }


    /**把数值从原来保存的压力单位换算成新单位，并格式化成显示用的字符串
     * @param nowType 新的压力单位
     * @param value 原单位下的数值
     * @return 新单位下的显示值
    */
    public static String changeUnit(int nowType,float value){
        String tv_sub_value;
        int beforeType = AppApplication.getAppApplication().getSp().getInt("yali_type");
        if (nowType==Constant.YALI_BAR){
            if (beforeType==Constant.YALI_PSI){
                // Uses 14.5 psi and 100 kPa per bar; for example, 36 psi becomes about 2.48 bar,
                // which is shown as 2.5.
                value = (float)(value/14.5);
            }else if (beforeType==Constant.YALI_KPA){
                value = (float)(value/100.0);
            }
        }else if (nowType==Constant.YALI_KPA){
            if (beforeType==Constant.YALI_BAR){
                value =(int)Math.rint(value*100.0);
            }else if (beforeType==Constant.YALI_PSI){
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                // Goes through bar rounded to one decimal first: 36 psi gives 2.5 bar, which gives
                // 250 kPa.
                value =(int)Math.rint(Float.parseFloat(df.format(value/14.5))*100.0);
            }
        }else if (nowType==Constant.YALI_PSI){
            if (beforeType==Constant.YALI_BAR){
                value =(int)Math.rint(value*14.5);
            }else if (beforeType==Constant.YALI_KPA){
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                // Likewise 250 kPa gives 2.5 bar, then 36.25, which rounds to 36 psi.
                value = (int)Math.rint(Float.parseFloat(df.format(value/100.0))*14.5);
            }
        }
        // psi and kPa are shown as whole numbers cut by the int cast, and bar with one decimal and
        // a dot. When both units match, or the new unit is unknown, the value is only formatted.
        if (nowType==Constant.YALI_PSI||nowType==Constant.YALI_KPA){
            tv_sub_value = "" + (int) value;
        }else{
            DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
            tv_sub_value = "" + df.format(value);
        }
        return tv_sub_value;
    }

}
