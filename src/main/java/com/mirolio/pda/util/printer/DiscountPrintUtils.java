/*
 * Builds the command text for a discount label print job: a header with the label height, page
 * width and copy count, the discount or a fixed-price mark, the price, a line with the operator
 * and current time, a Code 128 barcode, and then the form and print commands. All coordinates are
 * fixed and laid out for the width and height fields.
 */
package com.mirolio.pda.util.printer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class DiscountPrintUtils {
    private static int width = 360;
    private static int height = 180;

    /**
     * 打印
     *
     * @param discount 折扣
     * @param price    价格金额
     * @param barcode  条码
     * @param operator 操作员
     * @param num      打印的条数
     * @return 打印指令
     */

    public static String discount(String discount,String price,String barcode,String operator,int num){
        return printInit(num) +
                printConcat(discount, price) +
                printLine(20, 85, operator + " " + new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date())) +
                printBarcode(20, 110, barcode) +
                printEnd();
    }
    private static String printInit(int copy){
        return "! 0 200 200 " + height + " "+copy+"\n" +
                "PAGE-WIDTH " + width + "\n";
    }

    private static String printConcat(String discount, String price) {
        StringBuilder sb=new StringBuilder();
        // A null discount prints a fixed-price caption instead of the enlarged discount value and
        // its unit.
        if (Objects.isNull(discount)){
            sb.append("SETBOLD 4\n");
            sb.append("TEXT 24 3 "+0+" "+30+" 一口价\n");
            sb.append("SETBOLD "+0+"\n");
        }else {
            sb.append(printMagText(0, 2, 6, discount));
            sb.append("SETBOLD 1\n");
            sb.append("TEXT 2 1 "+100+" "+50+" 折\n");
            sb.append("SETBOLD 0\n");
        }
        if (Objects.nonNull(price)){
            // Shorter integer parts start further right, ahead of the unit at x 310: "9.90" has
            // length 1 and starts at 205, "25" starts at 180, and "128.50" starts at 150.
            int len = price.split("\\.")[0].length();
            int offset=150;
            if (len==2){
                offset=180;
            }else if (len==1){
                offset=205;
            }
            // The after-discount caption appears only when a discount value is printed as well.
            if (Objects.nonNull(discount)){
                sb.append("SETBOLD 1\n");
                sb.append("TEXT 2 0 150 0 折后价\n");
                sb.append("SETBOLD 0\n");
            }
            sb.append(printMagText(offset, 30, 4, price));
            sb.append("SETBOLD 1\n");
            sb.append("TEXT 2 1 "+310+" "+50+" 元\n");
            sb.append("SETBOLD 0\n");
        }
        return sb.toString();
    }

    /**
     * SETMAG 放大文字
     *
     * @param magSize 放大倍数
     */
    private static String printMagText(int x, int y, int magSize, String text) {
        // Magnification is reset after the text, so later commands print at normal size.
        return "SETMAG " + magSize + " " + magSize + "\n" +
                "TEXT 55 0 " + x + " " + y + " " + text + "\n" +
                "SETMAG 0 0\n";
    }
    /**
     * 商品信息
     */
    private static String printLine(int x, int y, String text) {
        return "TEXT 24 0 " + x + " " + y + " " + text + "\n";
    }


    /**
     * 条形码
     */
    private static String printBarcode(int x, int y, String text) {
        return "BARCODE-TEXT 7 0 5\n" +
                "BARCODE 128 1 1 40 " + x + " " + y + " " + text + "\n" +
                "BARCODE-TEXT OFF\n";
    }

    private static String printEnd(){
        return "FORM\n" +
                "PRINT\n";
    }
}
