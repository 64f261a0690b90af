package com.qr.print;

import android.graphics.Bitmap;

public class PrintPP_CPCL {
    private CpclPrinterDriver printPP;

    /** 启动PrintPP实例*/
    public PrintPP_CPCL()
    {
        printPP = new CpclPrinterDriver();
    }

    /** 连接打印机，需要输入蓝牙设备名称*/
    public boolean connect(String blueToothName)
    {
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
    public boolean connectEX(String AaddressPrinterPort, String stPortNum)
    {
        return printPP.connectEx(AaddressPrinterPort, stPortNum);
    }

    /** 断开打印机连接*/
    public void disconnect()
    {
        printPP.disconnect();
    }

    /** 发送打印数据，并由打印机开始打印输出*/
    public String print(int nPrintTimes,int stPrintMode)
    {
        return printPP.print(nPrintTimes,stPrintMode);
    }

    /** 初始化页面，传入页面的宽度和高度*/
    public void pageSetup(int intPageWidth,int hight)
    {
        printPP.pageSetup(intPageWidth, hight);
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
    public void drawQrCode(int x,int y,String cont,int Orriet,int blocksize,int htype)
    {
        printPP.drawQrCode(x, y, cont, Orriet, blocksize, htype);
    }

    /** 打印条码*/
    public void drawBarCode(int inStrtX,int inStrtY,String CONTENT,int intBCType,int moduleSet,int SPACE1,int Reve90)
    {
        printPP.drawBarCode(inStrtX, inStrtY, CONTENT, intBCType, moduleSet, SPACE1, Reve90);
    }

    /** 在指定区域打印文字，最后一个开关默认为false*/
    public void drawText(int INSTRT_X,int INSTRT_Y,int WIDTH,int HEIGHT,String TEXT,int FONT,int SIZEZ_x,int SIZE_y,boolean Status,boolean biaodi)
    {
        printPP.drawText(INSTRT_X, INSTRT_Y, WIDTH, HEIGHT, TEXT, FONT, SIZEZ_x, SIZE_y, Status, biaodi, false);
    }

    /** 在指定区域打印文字*/
    public void drawText(int INSTRT_X,int INSTRT_Y,int WIDTH,int HEIGHT,String TEXT,int FONT,int SIZEZ_x,int SIZE_y,boolean Status,boolean biaodi,boolean srus)
    {
        printPP.drawText(INSTRT_X, INSTRT_Y, WIDTH, HEIGHT, TEXT, FONT, SIZEZ_x, SIZE_y, Status, biaodi, srus);
    }

    /** 打印文字，最后一个开关默认为false*/
    public void drawText(int inStrtX,int inStrtY,String CONTENT,int intFont,int intFSize,int intSize,boolean boole,boolean bool2)
    {
        printPP.drawText(inStrtX, inStrtY, CONTENT, intFont, intFSize, intSize, boole, bool2, false);
    }

    /** 打印文字*/
    public void drawText(int inStrtX,int inStrtY,String CONTENT,int intFont,int intFSize,int intSize,boolean boole,boolean bool2,boolean bool3)
    {
        printPP.drawText(inStrtX, inStrtY, CONTENT, intFont, intFSize, intSize, boole, bool2, bool3);
    }

    /** 画线*/
    public void drawLine(int intStartX,int intStartY,int intLong,int intTins,int origizz,boolean drawKind)
    {
        printPP.drawLine(intStartX, intStartY, intLong, intTins, origizz, drawKind);
    }

    /** 绘制方框*/
    public void drawBox(int intStart_x,int intStart_y,int intEnd_x,int intEnd_y,int Copys)
    {
        printPP.drawBox(intStart_x, intStart_y, intEnd_x, intEnd_y, Copys);
    }

    /**
     * 绘制图片
     * @param  startX 开始打印的x坐标
     * @param  starY 开始打印的y坐标
     * @param  baseMap 位图
     */
    public void drawGraphic(int startX,int starY,int bitZoom,int bitWidth,Bitmap baseMap)
    {
        printPP.drawGraphic(startX, starY, bitZoom, bitWidth, baseMap);
    }
    public void drawGraphic(int startX,int starY,int bitZoom,int bitWidth,int stJYVal,Bitmap baseMap)
    {
        printPP.drawGraphic(startX, starY, bitZoom, bitWidth, stJYVal, baseMap);
    }

    /** 版本号和作者信息*/
    public static final String Version = "Ver20200113";
    public static final String Author = "devname(devname@vendor.example)  weixin: devname_wx  QQ: 10000001";

    /**
     * 将字节指令直接发送给打印机
     * @param Bytes  指令数据
     * @return 执行结果，true 写入成功 ，false 写入失败
     */
    public boolean portSendCmd(byte[] Bytes)
    {
        return printPP.portSendCmd(Bytes);
    }

    /**
     * 将字符串指令直接发送给打印机
     * @param STrCprint  指定字符串
     * @return 执行结果，true 写入成功 ，false 写入失败
     */
    public boolean portSendCmd(String STrCprint)
    {
        return printPP.portSendCmd(STrCprint);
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
