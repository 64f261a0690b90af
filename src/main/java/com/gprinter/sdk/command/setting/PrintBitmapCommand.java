/*
 * Turns an Android Bitmap into a one-bit raster print command, either an ESC/POS GS v 0 image or a
 * TSPL BITMAP command, chosen by the instruction field in getCommand. Both builders can first
 * replace the bitmap field with a black-and-white copy made by the static threshold method. That
 * method greys the image and, when dithering is on, spreads each pixel's rounding error to its
 * neighbours. Pixels are then packed eight to a byte, leftmost pixel in the high bit, with each
 * row padded to a whole byte. The TSC path also places the image at x and y and can gzip the
 * raster.
 */
package com.gprinter.sdk.command.setting;

import com.mirolio.pda.util.GzipUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.model.Instruction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 打印位图
 */
public class PrintBitmapCommand extends Command {
    /**
     * Replaced by its thresholded copy each time a command is built with threshold set, so a
     * second getCommand call processes the already binarized image.
     */
    public Bitmap bitmap;
    public Instruction instruction;
    /**
     * Passed to threshold as its second argument, where it switches error diffusion on; when
     * false, each grey pixel is simply cut at 128.
     */
    public boolean thresholdShake;
    /**
     * When false, the raw pixels are packed directly and only a red value below 200 counts as
     * dark.
     */
    public boolean threshold;
    /**
     * Read only by the TSC builder.
     */
    public boolean zip;
    /**
     * x and y are the TSPL BITMAP origin; the ESC builder ignores them.
     */
    public int x = 0;
    public int y = 0;

    /**
     * 构造方法
     *
     * @param bitmap      Bitmap对象
     * @param instruction 指令
     */
    public PrintBitmapCommand(Bitmap bitmap, Instruction instruction) {
        // Defaults are no dithering, thresholding on and no compression.
        this(bitmap, instruction, false, true);
    }

    /**
     * 构造方法
     *
     * @param bitmap        Bitmap对象
     * @param instruction   指令
     * @param thresholdShake 是否需要抖动处理
     * @param threshold     是否需要阈值化处理
     */
    public PrintBitmapCommand(Bitmap bitmap, Instruction instruction, boolean thresholdShake,
                              boolean threshold) {
        this(bitmap, instruction, thresholdShake, threshold, false);

    }

    /**
     * 构造方法
     *
     * @param bitmap        Bitmap对象
     * @param instruction   指令
     * @param thresholdShake 是否需要抖动处理
     * @param threshold     是否需要阈值化处理
     * @param zip           是否需要压缩，只适用于TSC打印机
     */
    public PrintBitmapCommand(Bitmap bitmap, Instruction instruction, boolean thresholdShake,
                              boolean threshold, boolean zip) {
        this.bitmap = bitmap;
        this.instruction = instruction;
        this.thresholdShake = thresholdShake;
        this.threshold = threshold;
        this.zip = zip;

        // Sets the response timeout to 10 * 1000, in whatever unit Command uses.
        setResponseTimeout(10 * 1000);
    }

    /**
     * Builds the ESC/POS raster command. It writes an 8-byte GS v 0 header in normal mode with
     * width in bytes and height in dots as low/high byte pairs, then height rows of width bytes
     * where a 1 bit prints a dot.
     */
    private byte[] getEscCommand() {
        if (threshold)
            bitmap = threshold(bitmap, thresholdShake);
        // Example: a 100-pixel-wide image gives ceil(100 / 8) = 13 bytes per row, so header bytes
        // 4 and 5 are 13 and 0.
        int width = (int) Math.ceil(bitmap.getWidth() / 8f);
        int height = bitmap.getHeight();
        // The extra 8 bytes hold the header, so raster data starts at index 8.
        byte[] imgData = new byte[width * height + 8];
        imgData[0] = 0x1D;
        imgData[1] = 0x76;
        imgData[2] = 0x30;
        imgData[3] = 0;
        imgData[4] = (byte) (width % 256);
        imgData[5] = (byte) (width / 256);
        imgData[6] = (byte) (bitmap.getHeight() % 256);
        imgData[7] = (byte) (bitmap.getHeight() / 256);

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int imgIndex = 8;
        // Each byte is built by shifting left eight times and OR-ing in 1 for a dark pixel, so the
        // leftmost pixel ends in bit 7. New Java arrays start zeroed, so nothing stale is shifted
        // in. Columns past the image width, such as x = 100 to 103 in the last byte of a 100-pixel
        // row, shift in 0 and print blank.
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < width; j++) {
                for (int n = 0; n < 8; n++) {
                    int x = j * 8 + n;
                    // Only the red channel is tested. After threshold, pixels are pure black or
                    // white, so the 200 cutoff just splits 0 from 255; without thresholding, a
                    // pure blue pixel (red 0) prints and a pure red one does not.
                    if (x < w && Color.red(pixels[i * w + x]) < 200) {
                        imgData[imgIndex] = (byte) (imgData[imgIndex] << 1 | 1);
                    } else {
                        imgData[imgIndex] = (byte) ((imgData[imgIndex] << 1) & 0xFE);
                    }
                }
                imgIndex++;
            }
        }
        return imgData;
    }

    /**
     * Builds the TSPL text header "BITMAP x,y,widthBytes,height,mode," followed by the binary
     * raster. It returns null if GBK encoding or compression throws.
     */
    private byte[] getTscCommand() {
        try {
            if (threshold)
                bitmap = threshold(bitmap, thresholdShake);

            int width = (int) Math.ceil(bitmap.getWidth() / 8f);
            String cmd = "BITMAP " + x + "," + y + "," + width + "," + bitmap.getHeight() + ",";
            byte[] gb = new byte[width * bitmap.getHeight()];

            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

            int index = 0;
            for (int i = 0; i < h; i++) {
                for (int j = 0; j < width; j++) {
                    // Starting at 0xFF is harmless because eight shifts push every initial bit
                    // out. Here a dark pixel shifts in 0 and a light or padding pixel shifts in 1,
                    // the opposite polarity to the ESC path.
                    gb[index] = (byte) 0xFF;
                    for (int n = 0; n < 8; n++) {
                        int x = j * 8 + n;
                        if (x < w && Color.red(pixels[i * w + x]) < 200) {
                            gb[index] = (byte) ((gb[index] << 1) & 0xFE);
                        } else {
                            gb[index] = (byte) (gb[index] << 1 | 1);
                        }
                    }
                    index++;
                }
            }

            // With zip, the bits are inverted so dark becomes 1, then gzipped, and the header
            // carries mode 3 plus the compressed byte count. Otherwise mode 0 is written and the
            // uncompressed raster of width times height bytes follows.
            if (zip) {
                for (int i = 0; i < gb.length; i++) {
                    // On a byte, ^= 0xFFFFFFFF narrows back to the low eight bits and so flips all
                    // eight: 0xF0 becomes 0x0F.
                    gb[i] ^= 0xFFFFFFFF;
                }

                gb = GzipUtil.compress(gb);
                cmd += "3," + gb.length + ",";
            } else {
                cmd += "0,";
            }

            // The header holds only ASCII letters, digits and commas, so GBK gives one byte per
            // character; the raster is appended unencoded after it.
            byte[] gbBytes = cmd.getBytes("GBK");

            byte[] result = new byte[gbBytes.length + gb.length];
            System.arraycopy(gbBytes, 0, result, 0, gbBytes.length);
            System.arraycopy(gb, 0, result, gbBytes.length, gb.length);

            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //二值化
    public static Bitmap threshold(Bitmap bmp, boolean threshold) {
        int[] p;                         //像素数组
        int w, h;

        w = bmp.getWidth();
        h = bmp.getHeight();

        Bitmap b;
        b = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());   //创建位图
        Canvas c = new Canvas(b);
        Paint pt = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Drawing through a zero-saturation colour matrix makes red, green and blue equal, so the
        // red byte alone serves as brightness below.
        cm.setSaturation(0);                                  //图像饱和度为0，即灰度图像
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);      //颜色转换矩阵作为滤镜
        pt.setColorFilter(f);
        c.drawBitmap(bmp, 0, 0, pt);                            //c通过画笔的过滤，已经转换为灰度图b
        p = new int[w * h];
        b.getPixels(p, 0, w, 0, 0, w, h);
        int pix;

        int width = b.getWidth();
        int height = b.getHeight();
        int[] imgArr = new int[width * height];                      //存储像素数组的亮度值

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pix = width * i + j;
                // Keeps only the red byte, 0 to 255.
                imgArr[pix] = (p[pix] & 0x00ff0000) >> 16;
            }
        }

        int gv;

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                pix = width * i + j;
                gv = imgArr[pix];
                // Values at or above 128 become white and carry a negative error (gv - 255);
                // darker values become black and carry gv itself. Example: gv = 100 prints black
                // and passes 100 * 7 / 16 = 43 right, 31 below, 6 below-right and 18 below-left.
                if (gv >= 128) {
                    p[pix] = 0xffffffff;
                    gv -= 255;
                } else {
                    p[pix] = 0xff000000;
                    gv -= 0;
                }
                // Error goes only to pixels not yet visited. Accumulated values can leave 0 to
                // 255, which the >= 128 test still handles. In the last column only the pixel
                // below receives error, in the last row only the right one, and the bottom-right
                // pixel passes none. Integer division truncates, so an error of 15 sends 0
                // below-right.
                if (threshold && j < width - 1 && i < height - 1) {
                    imgArr[pix + 1] += (gv * 7 / 16);
                    imgArr[(i + 1) * width + j] += (gv * 5 / 16);
                    imgArr[(i + 1) * width + j + 1] += (gv / 16);
                    if (j > 0)
                        imgArr[(i + 1) * width + j - 1] += (gv * 3 / 16);
                } else if (threshold && j == width - 1 && i < height - 1) {
                    imgArr[(i + 1) * width + j] += (gv * 5 / 16);
                } else if (threshold && j < width - 1 && i == height - 1) {
                    imgArr[pix + 1] += (gv * 7 / 16);
                }
            }
        }

        // The result is a fresh bitmap rather than the grey copy b.
        bmp = Bitmap.createBitmap(width, height, b.getConfig());
        bmp.setPixels(p, 0, width, 0, 0, width, height);
        return bmp;
    }

    @Override
    public byte[] getCommand() {
        // Any instruction other than ESC or TSC, including null, yields null.
        if (instruction == Instruction.ESC) {
            return getEscCommand();
        } else if (instruction == Instruction.TSC) {
            return getTscCommand();
        } else {
            return null;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Instruction getInstruction() {
        return instruction;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isThreshold() {
        return threshold;
    }

    public boolean isThresholdShake() {
        return thresholdShake;
    }

    /**
     * setBitmap and setInstruction return this for chaining; the other setters return nothing.
     */
    public PrintBitmapCommand setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public PrintBitmapCommand setInstruction(Instruction instruction) {
        this.instruction = instruction;
        return this;
    }

    public void setThreshold(boolean threshold) {
        this.threshold = threshold;
    }

    public void setThresholdShake(boolean thresholdShake) {
        this.thresholdShake = thresholdShake;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
