// Stand-in for the outside label printer's command builder: gathers TSPL commands, one per CRLF,
// as GBK bytes (the TSS24.BF2 font reads GB-coded text).
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {
    private static final Charset GBK = Charset.forName("GBK");
    /** Narrow bar width in dots, sent as the wide width too: TSPL ignores the wide width for CODE128. */
    private static final int BAR_WIDTH = 2;

    private final Vector<Byte> command = new Vector<>();

    public enum DIRECTION {
        FORWARD(0);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    /** Spelt as its callers spell it. */
    public enum DENSITY {
        DNESITY4(4);
        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON("ON");
        final String value;

        RESPONSE_MODE(String value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_24_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    /**
     * Holds only ROTATION_90; the library's ROTATION also has 0, 180 and 270.
     */
    public enum ROTATION {
        ROTATION_90(90);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    /**
     * Holds only MUL_1 and MUL_2; the library's FONTMUL goes up to MUL_10.
     */
    public enum FONTMUL {
        MUL_1(1), MUL_2(2);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");
        final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    /** Whether the code's text is printed under the bars. */
    public enum READABEL {
        EANBEL(1);
        final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    /** Adds text as it is, with no CRLF of its own. */
    public void addUserCommand(String text) {
        for (byte b : text.getBytes(GBK)) {
            command.add(b);
        }
    }

    private void add(String line) {
        addUserCommand(line + "\r\n");
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addDensity(DENSITY density) {
        add("DENSITY " + density.value);
    }

    public void addTear(RESPONSE_MODE mode) {
        add("SET TEAR " + mode.value);
    }

    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xScale, FONTMUL yScale, String text) {
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + ","
                + xScale.value + "," + yScale.value + ",\"" + text + "\"");
    }

    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        add("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + ","
                + rotation.value + "," + BAR_WIDTH + "," + BAR_WIDTH + ",\"" + content + "\"");
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
