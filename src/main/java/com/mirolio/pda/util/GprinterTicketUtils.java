/*
 * Builds the printer command bytes for one price label from a goods lookup result. getLabel first
 * sets page size, gap, direction, density and tear mode and clears the buffer. It then places text
 * rows, a barcode and two enlarged prices, and ends with print and beep commands. The add helpers
 * fix the shared font, 90-degree rotation and scale, so every element is drawn rotated; getPricer
 * and holder prepare field text.
 */
package com.mirolio.pda.util;

import android.content.Context;

import com.gprinter.command.LabelCommand;
import com.mirolio.pda.constant.ConstantSession;
import com.mirolio.pda.module.dl.Goods;
import com.mirolio.pda.module.dl.GoodsShop;
import com.mirolio.pda.module.dto.GdsGetGoodsDTO;

import java.util.Vector;

public class GprinterTicketUtils {

    /**
     * Every element uses this rotation, which is why x chooses the row and y the start point
     * within it.
     */
    private static final LabelCommand.ROTATION ROTATION = LabelCommand.ROTATION.ROTATION_90;
    private static final LabelCommand.FONTMUL FONTMUL_NORMAL = LabelCommand.FONTMUL.MUL_1;
    /**
     * 放大
     */
    private static final LabelCommand.FONTMUL FONTMUL_BIG = LabelCommand.FONTMUL.MUL_2;
    private static final LabelCommand.FONTTYPE FONTTYPE = LabelCommand.FONTTYPE.SIMPLIFIED_24_CHINESE;

    /**
     * Commands are appended in order: setup and addCls come before any drawing, and addPrint and
     * addSound come last, so the returned bytes print one copy and then beep. dto.goods and
     * dto.goodsShop must be non-null because their getters are called directly.
     */
    public static Vector<Byte> getLabel(Context context, GdsGetGoodsDTO dto) {
        Goods goods = dto.goods;
        GoodsShop goodsShop = dto.goodsShop;

        LabelCommand tsc = new LabelCommand();
        // 此方法用于发送用户自定义的指令集
        tsc.addUserCommand("\r\n");

        // 标签尺寸40*90
        tsc.addSize(40, 90);
        tsc.addGap(2); // 设置标签纸间隙的宽度
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(0, 0);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY4); // 设置标签浓度
        tsc.addTear(LabelCommand.RESPONSE_MODE.ON); // 设置撕纸模式
        tsc.addCls(); // 清除打印缓冲区

        // 文字旋转90度，x 决定行位置，y 决定行内起点
        int yInch = 20;
        String value = "品名：" + StringUtils.display(goods.getGdsname());
        // Left-column rows step down in x by 40 from 280; the barcode sits at 160 and the footer
        // line at 20.
        addNor(tsc, 280, yInch, value);

        // The unit is right-padded to 4 characters so the spec label starts at a fixed column; for
        // example "kg" becomes "kg  ".
        value = "单位：" + holder(4, StringUtils.display(goods.getGdsunit()))
                + " 规格：" + StringUtils.display(goods.getGdsspec());
        addNor(tsc, 240, yInch, value);

        value = "等级：良 产地：" + holder(2, StringUtils.display(goods.getProduce()))
                + " 物价员：" + StringUtils.display(getPricer(goodsShop));
        addNor(tsc, 200, yInch, value);

        value = StringUtils.display(goods.getBarcode());
        addBar(tsc, 160, yInch, value);

        addNor(tsc, 20, yInch, "市物价局监制 监督电话：12315");

        // The price block starts at y 440, to the right of the left rows; each caption sits 40
        // above its enlarged amount in x.
        addNor(tsc, 240, 440, "零售价：");
        addBig(tsc, 200, 440, "￥" + DecimalUtil.displayPrint(goodsShop.getSaleprice()));
        addNor(tsc, 140, 440, "会员价：");
        addBig(tsc, 100, 440, "￥" + DecimalUtil.displayPrint(goodsShop.getMemberprice()));

        // 打印标签
        tsc.addPrint(1, 1);
        // 打印标签后 蜂鸣器响
        tsc.addSound(2, 100);
        // 获取命令
        return tsc.getCommand();
    }

    private static void addNor(LabelCommand tsc, int xMil, int yMil, String str) {
        tsc.addText(xMil, yMil, FONTTYPE, ROTATION, FONTMUL_NORMAL, FONTMUL_NORMAL, str);
    }

    private static void addBig(LabelCommand tsc, int xMil, int yMil, String str) {
        tsc.addText(xMil, yMil, FONTTYPE, ROTATION, FONTMUL_BIG, FONTMUL_BIG, str);

    }

    private static void addBar(LabelCommand tsc, int xMil, int yMil, String str) {
        // Draws a CODE128 barcode 100 high, rotated like the text, with the readability option
        // EANBEL.
        tsc.add1DBarcode(xMil, yMil, LabelCommand.BARCODETYPE.CODE128, 100, LabelCommand.READABEL.EANBEL, ROTATION, str);
    }

    private static String getPricer(GoodsShop shop) {
        // Falls back to the logged-in user's name when the shop's pricer is null or "". A
        // whitespace-only pricer is kept here and later trimmed to empty by display.
        String pricer = shop.getPricer();
        if (pricer == null || "".equals(pricer)) {
            pricer = ConstantSession.userLogin.user.username;
        }
        return pricer;
    }

    private static String holder(int placeholder, String str) {
        // Left-justifies str in a field placeholder characters wide; longer strings come back
        // unchanged, e.g. holder(2, "abc") stays "abc".
        String format = "%-" + placeholder + "s";
        return String.format(format, str);
    }
}
