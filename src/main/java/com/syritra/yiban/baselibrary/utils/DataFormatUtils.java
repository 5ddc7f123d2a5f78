/*
 * Formats counts and decimal strings for display. formatNumberShort turns a digit string into a
 * plain number, a value in 万 or 亿 with at most one decimal, or a capped "999+". formatCount
 * converts a numeric object through toLong and abbreviates it into k/w or 千/万 units. formatDecimal
 * rounds a numeric string to at most two decimals with thousands separators. isDigits guards
 * formatNumberShort, so signs and decimal points yield "0".
 */
package com.syritra.yiban.baselibrary.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 设置数量的格式
 *
 */
public class DataFormatUtils {
    public static final Long THOUSAND= 1000L;
    public static final Long TEN_THOUSAND= 10000L;
    public static final Long TEN_MILLION= 10000000L;
    
    /**
     * 92.3万
     */
    public static String formatNumberShort(String number, Boolean isLimit) {


        StringBuffer sb = new StringBuffer();

        // Empty input or any character outside 0-9 returns "0" before BigDecimal parsing could
        // fail.
        if (number.isEmpty() || !isDigits(number)) {
            return "0";
        }
        if (isLimit == null) {
            isLimit = false;
        }
        BigDecimal bg1000= new BigDecimal("1000");
        BigDecimal bg10000 = new BigDecimal("10000");
        BigDecimal bg100000000 = new BigDecimal("100000000");
        BigDecimal bgNumber = new BigDecimal(number);
        String quotient= "";
        String remainder= "";
        // With the limit on, 1000 and above collapse to "999+", and smaller values come back as
        // the original string, leading zeros included.
        if(isLimit){
            if(bgNumber.compareTo(bg1000)==0||bgNumber.compareTo(bg1000)==1 ){
                return "999+";
            } else {
                return number;
            }
        } else {
            // 数字小于1万,直接显示
            if (bgNumber.compareTo(bg10000) == -1) {
                sb.append("" + bgNumber.toString());
            }
            // 数字大于1万且小于1亿,以万为单位
            else if (bgNumber.compareTo(bg10000) == 0
                    && bgNumber.compareTo(bg10000) == 1
                    || bgNumber.compareTo(bg100000000) == -1) {
                // Dividing by a power of ten is exact, so the quotient keeps every digit, e.g.
                // 923456 gives "92.3456" and 123456789 in the branch below gives "1.23456789".
                quotient = bgNumber.divide(bg10000) + "";
                remainder= " 万";
            }
            // 数字大于1亿,以亿为单位
            else if (bgNumber.compareTo(bg100000000) == 0
                    || bgNumber.compareTo(bg100000000) == 1) {
                quotient = bgNumber.divide(bg100000000) + "";
                remainder= " 亿";
            }
            if (!"".equals(quotient)) {
                int indexDian = quotient.indexOf(".");
                // An exact quotient such as 50000 / 10000 = 5 has no dot and is shown whole, as "5
                // 万".
                if (indexDian == -1) {
                    sb.append(quotient);
                    sb.append(remainder);
                } else {
                    // Keeps one decimal, without rounding, when it is nonzero: "92.3456" becomes
                    // "92.3 万", while "92.0456" drops the dot and becomes "92 万".
                    if (!quotient.substring(indexDian + 1, indexDian + 1 + 1)
                            .equals("0")) {
                        sb.append(quotient.substring(0, indexDian + 1 + 1));
                        sb.append(remainder);
                    } else {
                        sb.append(quotient.substring(0, indexDian - 1 + 1));
                        sb.append(remainder);
                    }
                }
            }

            if (sb.length() == 0) {
                return "0";
            }
            return sb.toString();
        }
    }
    /**
     * 判断一个字符串是否都为数字
     */
    public static boolean isDigits(String strNum) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(strNum).matches();
    }
    /**
     * 小数点位数的四舍五入,最多舍入到两位小数
     */
    public static String formatDecimal(String oldStr) {
        DecimalFormat fnum =null;
        // The digits after the dot choose the pattern: none keeps a trailing dot, one keeps one
        // decimal, and two or more round to two, e.g. "1234.5" gives "1,234.5". A leading dot, as
        // in ".5", sits at index 0 and takes the integer pattern.
        if (oldStr.indexOf(".") > 0) {
            if ((oldStr.length() - (oldStr.indexOf(".")) - 1) == 0) {
                fnum = new DecimalFormat("###,##0.");
            } else if ((oldStr.length() - (oldStr.indexOf(".")) - 1) == 1) {
                fnum = new DecimalFormat("###,##0.0");
            } else {
                fnum = new DecimalFormat("###,##0.00");
            }
        } else {
            fnum = new DecimalFormat("###,##0");
        }
        double n = 0;
        try {
            n = Double.parseDouble(oldStr);
        } catch (Exception e) {
            // 解析失败时按 0 格式化
        }
        return fnum.format(n);
    }


    /**
     * 将数量缩写为千、万单位，PY 为拼音缩写，CH 为中文单位
     */
    public static String formatCount(Object count,String countRange){
        // Anything toLong cannot convert is returned as its own string form.
        Long num = toLong(count);
        if(num == null){
            return count + "";
        }
        if(countRange.equals("PY")){
            if(num.compareTo(TEN_MILLION) == 1 || num.compareTo(TEN_MILLION) == 0){
                return "999w+";
            }else if(num.compareTo(TEN_THOUSAND) == 1 || num.compareTo(TEN_THOUSAND) == 0){
                // Integer division truncates, so 25600 gives "2w+" and 3500 in the branch below
                // gives "3k+".
                return num/TEN_THOUSAND + "w+";
            }else if(num.compareTo(THOUSAND) == 1 || num.compareTo(THOUSAND) == 0){
                return num/THOUSAND + "k+";
            }
        }else if(countRange.equals("CH")){
            if(num.compareTo(TEN_MILLION) == 1 || num.compareTo(TEN_MILLION) == 0){
                return "999万+";
            }else if(num.compareTo(TEN_THOUSAND) == 1 || num.compareTo(TEN_THOUSAND) == 0){
                return num/TEN_THOUSAND + "万+";
            }else if(num.compareTo(THOUSAND) == 1 || num.compareTo(THOUSAND) == 0){
                return num/THOUSAND + "千+";
            }
        }
        // Values below 1000, or a countRange other than PY and CH, come back as the plain number.
        return num + "";
    }

    public static Long toLong(Object num){
        if(num == null || "".equals(num)) return null;
        // BigDecimal.longValue drops any fraction; types other than BigDecimal, Integer, Long and
        // String give null, as do unparsable strings.
        if(num instanceof BigDecimal){
            return ((BigDecimal)num).longValue();
        } else if(num instanceof Integer){
            return ((Integer)num).longValue();
        } else if(num instanceof Long){
            return ((Long)num);
        } else if(num instanceof String){
            try {
                return Long.valueOf(num + "");
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }
}
