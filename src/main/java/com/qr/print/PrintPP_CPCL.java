/*
 * Exposes a CPCL printer API that forwards each call unchanged to one CpclPrinterDriver instance,
 * adding no state, checks or threading of its own. Connection, page layout, drawing and printing
 * all act on that driver, so whatever call order and state it requires apply here as well. A few
 * overloads fill in default arguments, and two portSendCmd variants pass raw commands through.
 */
package com.qr.print;

import android.graphics.Bitmap;

public class PrintPP_CPCL {
    /**
     * Created once in the constructor and never reassigned, so every method of one wrapper acts on
     * the same driver.
     */
    private CpclPrinterDriver printPP;

    /** 启动PrintPP实例*/
    public PrintPP_CPCL()
    {
        printPP = new CpclPrinterDriver();
    }

    /** 连接打印机，需要输入蓝牙设备名称*/
    public boolean connect(String blueToothName)
    {
        // The wrapper records nothing about the result; isConnected asks the driver each time.
        return printPP.connect(blueToothName);
    }

    /**
     * 连接打印机
     * @param blueToothName 蓝牙名称
     * @param printerPort 打印端口
     * @return true 成功 false 失败
     */
    public boolean connect(String blueToothName, String printerPort)
    {
        return printPP.connect(blueToothName, printerPort);
    }

    /** 连接打印机（扩展方式）*/
    public boolean connectEX(String addressPrinterPort, String portNum)
    {
        // Forwards to the driver's connectEx with both strings unchanged; only this wrapper's
        // method name differs in capitalisation.
        return printPP.connectEx(addressPrinterPort, portNum);
    }

    /** 断开打印机连接*/
    public void disconnect()
    {
        printPP.disconnect();
    }

    /** 发送打印数据，并由打印机开始打印输出*/
    public String print(int nPrintTimes,int printMode)
    {
        // nPrintTimes and printMode pass through unchanged, and the returned string is the
        // driver's, not interpreted here.
        return printPP.print(nPrintTimes,printMode);
    }

    /** 初始化页面，传入页面的宽度和高度*/
    public void pageSetup(int pageWidth,int height)
    {
        printPP.pageSetup(pageWidth, height);
    }

    /** 打印完一条单据后，进纸*/
    public void feed()
    {
        printPP.feed();
    }

    /** 获取打印机当前状态*/
    public String printerStatus()
    {
        return printPP.printerStatus();
    }

    /** 获取打印机当前类型*/
    public String printerType()
    {
        return printPP.printerType();
    }

    /** 打印二维码*/
    public void drawQrCode(int x,int y,String content,int orient,int blockSize,int htype)
    {
        printPP.drawQrCode(x, y, content, orient, blockSize, htype);
    }

    /** 打印条码*/
    public void drawBarCode(int x,int y,String content,int bcType,int module,int space,int rot90)
    {
        printPP.drawBarCode(x, y, content, bcType, module, space, rot90);
    }

    /** 在指定区域打印文字，最后一个开关默认为false*/
    public void drawText(int x,int y,int width,int height,String text,int font,int sizeX,int sizeY,boolean bold,boolean underline)
    {
        // Passes rotate as false, the same as calling the next overload with false.
        printPP.drawText(x, y, width, height, text, font, sizeX, sizeY, bold, underline, false);
    }

    /** 在指定区域打印文字*/
    public void drawText(int x,int y,int width,int height,String text,int font,int sizeX,int sizeY,boolean bold,boolean underline,boolean rotate)
    {
        printPP.drawText(x, y, width, height, text, font, sizeX, sizeY, bold, underline, rotate);
    }

    /** 打印文字，最后一个开关默认为false*/
    public void drawText(int x,int y,String text,int font,int fontSize,int size,boolean bold,boolean underline)
    {
        // Also fixes rotate to false; fontSize and size reach the driver in the same order without
        // conversion.
        printPP.drawText(x, y, text, font, fontSize, size, bold, underline, false);
    }

    /** 打印文字*/
    public void drawText(int x,int y,String text,int font,int fontSize,int size,boolean bold,boolean underline,boolean rotate)
    {
        printPP.drawText(x, y, text, font, fontSize, size, bold, underline, rotate);
    }

    /** 画线*/
    public void drawLine(int startX,int startY,int length,int thickness,int orient,boolean drawKind)
    {
        printPP.drawLine(startX, startY, length, thickness, orient, drawKind);
    }

    /** 绘制方框*/
    public void drawBox(int startX,int startY,int endX,int endY,int lineWidth)
    {
        printPP.drawBox(startX, startY, endX, endY, lineWidth);
    }

    /**
     * 绘制图片
     * @param  startX 开始打印的x坐标
     * @param  startY 开始打印的y坐标
     * @param  bitmap 位图
     */
    public void drawGraphic(int startX,int startY,int bitZoom,int bitWidth,Bitmap bitmap)
    {
        // Omits threshold and calls the driver's five-argument overload, so any threshold used
        // there is the driver's choice.
        printPP.drawGraphic(startX, startY, bitZoom, bitWidth, bitmap);
    }
    public void drawGraphic(int startX,int startY,int bitZoom,int bitWidth,int threshold,Bitmap bitmap)
    {
        // The caller's threshold is handed to the driver as given, with no range check here.
        printPP.drawGraphic(startX, startY, bitZoom, bitWidth, threshold, bitmap);
    }

    /** 版本号和作者信息*/
    public static final String Version = "Ver20200113";
    public static final String Author = "devname(devname@vendor.example)  weixin: devname_wx  QQ: 10000001";

    /**
     * 将字节指令直接发送给打印机
     * @param bytes  指令数据
     * @return 执行结果，true 写入成功 ，false 写入失败
     */
    public boolean portSendCmd(byte[] bytes)
    {
        // Bytes go straight to the driver without the coordinates the draw methods take; the
        // boolean is the driver's write result.
        return printPP.portSendCmd(bytes);
    }

    /**
     * 将字符串指令直接发送给打印机
     * @param command  指定字符串
     * @return 执行结果，true 写入成功 ，false 写入失败
     */
    public boolean portSendCmd(String command)
    {
        // String form of the raw path; any character encoding is applied by the driver, not here.
        return printPP.portSendCmd(command);
    }

    /**
     * 检查当前是否连接打印机
     * @return false 断开 true 已连接
     */
    public boolean isConnected()
    {
        return printPP.isConnected();
    }
}
