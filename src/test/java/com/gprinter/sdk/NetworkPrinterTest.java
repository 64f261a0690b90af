package com.gprinter.sdk;

import static com.gprinter.sdk.PrinterTestSupport.text;
import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.command.setting.PrintBitmapCommand;
import com.gprinter.sdk.command.setting.PrintCompleteCommand;
import com.gprinter.sdk.command.setting.SelfTestCommand;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.model.Instruction;
import com.gprinter.sdk.model.PrinterInfo;
import com.gprinter.sdk.model.PrinterState;
import com.gprinter.sdk.response.UDPSearchDeviceResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import printer.sdk.internal.task.AsyncTaskRunner;
import standin.printer.PrinterStandIn;

/** The SDK against the stand-in network printer: UDP search and settings, TCP printing and queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkPrinterTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        printer = PrinterTestSupport.start("127.0.0.5");
        Gprinter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Gprinter.disconnect();
        printer.close();
    }

    /** The README example: search, connect to the printer found, print, read its state. */
    @Test
    public void searchConnectPrintState() throws Exception {
        List<Device> found = new CopyOnWriteArrayList<>();
        Gprinter.getDevices(ConnectMethod.UDP, new Gprinter.OnNewDevice() {
            @Override
            public void onNewDevice(Device device) {
                found.add(device);
            }

            @Override
            public void onCompleted() {
            }
        }, 2);
        waitFor(() -> !found.isEmpty());
        Device device = found.get(0);
        assertEquals("127.0.0.1", device.getAddress());
        assertEquals(printer.tcpPort(), device.getPort());
        assertEquals("02-00-00-00-00-01", device.getMac());

        device.setConnectMethod(ConnectMethod.WIFI);
        PrinterTestSupport.connect(device);
        Gprinter.send("SIZE 40 mm,30 mm\r\nCLS\r\nTEXT 10,10,\"3\",0,1,1,\"Hello\"\r\nPRINT 1\r\n".getBytes(StandardCharsets.US_ASCII));
        AtomicReference<PrinterState> state = new AtomicReference<>();
        Gprinter.getPrinterStatus((command, response) -> state.set(response));
        waitFor(() -> state.get() != null);
        assertTrue(state.get().isOk());
        assertTrue(text(printer.received()).startsWith("SIZE 40 mm,30 mm\r\nCLS\r\nTEXT 10,10,\"3\",0,1,1,\"Hello\"\r\nPRINT 1\r\n"));
    }

    /** Raw data, TSC and ESC bitmaps, print-complete, model and self-test over TCP. */
    @Test
    public void tcpPrintsAndAnswers() throws Exception {
        PrinterTestSupport.connect(Gprinter.generateDevice("127.0.0.1", printer.tcpPort()));
        // 12 pixels wide: a row's last byte holds 4 pixels at its high end, padded white
        Bitmap bitmap = Bitmap.createBitmap(12, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 0; x < 12; x += 2) {
            bitmap.setPixel(x, 0, Color.BLACK);
        }
        Gprinter.sendAsync("CLS\r\n".getBytes(StandardCharsets.US_ASCII));
        Gprinter.sendAsync(new PrintBitmapCommand(bitmap, Instruction.TSC, false, false), null);
        Gprinter.sendAsync(new PrintBitmapCommand(bitmap, Instruction.ESC, false, false), null);
        AtomicReference<PrintCompleteCommand.Response> done = new AtomicReference<>();
        Command.ResponseCallback<PrintCompleteCommand.Response> onDone = (command, response) -> done.set(response);
        Gprinter.sendAsync(new PrintCompleteCommand(Instruction.TSC), onDone);
        waitFor(() -> done.get() != null);
        assertTrue(done.get().isPrintCompleted());
        assertTrue(text(printer.received()).startsWith("CLS\r\nBITMAP 0,0,2,2,0,\u0055\u005F\u00FF\u00FF"
                + "\u001Dv0\u0000\u0002\u0000\u0002\u0000\u00AA\u00A0\u0000\u0000 SET RESPONSE \""));

        AtomicReference<PrinterInfo> info = new AtomicReference<>();
        Gprinter.getPrinterInfo(info::set);
        waitFor(() -> info.get() != null);
        assertTrue(info.get().getModel().contains("STANDIN-LABEL"));
        Gprinter.sendAsync(new SelfTestCommand(), null);
        waitFor(() -> text(printer.received()).endsWith("SELFTEST\r\n"));
    }

    /** A print-complete reply cut short after the id is reported as not completed. */
    @Test
    public void shortPrintCompleteReply() {
        PrintCompleteCommand command = new PrintCompleteCommand(Instruction.TSC);
        AtomicReference<PrintCompleteCommand.Response> done = new AtomicReference<>();
        Command.ResponseCallback<PrintCompleteCommand.Response> onDone = (c, response) -> done.set(response);
        command.setResponseCallback(onDone);
        command.resolveResponseData(1L, command.id.getBytes(StandardCharsets.US_ASCII));
        assertFalse(done.get().isPrintCompleted());
    }

    /** A printer out of paper is reported as not ready, in TSPL and in ESC/POS. */
    @Test
    public void stateReportsPaperOut() throws Exception {
        printer.tscStatus = 0x04;
        printer.escStatus = 0x32;
        PrinterTestSupport.connect(Gprinter.generateDevice("127.0.0.1", printer.tcpPort()));
        for (Instruction instruction : new Instruction[]{Instruction.TSC, Instruction.ESC}) {
            Gprinter.setInstruction(instruction);
            AtomicReference<PrinterState> state = new AtomicReference<>();
            Gprinter.getPrinterStatus((command, response) -> state.set(response));
            waitFor(() -> state.get() != null);
            assertFalse(instruction.name(), state.get().isOk());
            assertTrue(instruction.name(), state.get().isOutOfPaper());
            assertFalse(instruction.name(), state.get().isOpenCover());
        }
    }

    /** Network settings over UDP reach the printer with that MAC, in order. */
    @Test
    public void udpSettings() throws Exception {
        ConnectionUDP udp = Gprinter.connectUDP(null);
        String mac = "02-00-00-00-00-01";
        udp.setPrinterIP(mac, "192.168.1.50");
        udp.setPrinterNetmask(mac, "255.255.255.0");
        udp.setPrinterGateway(mac, "192.168.1.1");
        udp.setPrinterDHCP(mac, true);
        udp.setPrinterDHCPTimeout(mac, (byte) 30);
        udp.resetPrinter(mac);
        udp.rebootPrinter(mac);
        waitFor(() -> printer.settings().size() == 7);
        udp.disconnect();
        assertEquals(Arrays.asList("IP=192.168.1.50", "SUBNETWORK=255.255.255.0", "GATEWAY=192.168.1.1",
                "DHCP=1", "DTIMEOUT=30", "RESET", "REBOOT"), printer.settings());
    }

    /** A UDP connection closed and opened again searches, and keeps a reply whose task runs after the next command. */
    @Test
    public void udpReconnectSearchThenSetting() throws Exception {
        ConnectionUDP udp = Gprinter.connectUDP(null);
        udp.disconnect();
        PrinterTestSupport.awaitUdpPortFree();
        udp.connect();
        List<UDPSearchDeviceResp> found = new CopyOnWriteArrayList<>();
        udp.searchPrinter((command, response) -> found.add(response));
        // Background tasks run in turn: the reply's waits behind this one until the reboot is sent.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTaskRunner.execute(() -> {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The reply was read and the packet set back for the next one.
        waitFor(() -> udp.readThread.len > 0 && udp.receivePacket.getLength() == ConnectionUDP.BUFFER_LENGTH);
        udp.rebootPrinter("02-00-00-00-00-01");
        hold.countDown();
        waitFor(() -> !found.isEmpty() && printer.settings().contains("REBOOT"));
        udp.disconnect();
        assertEquals("127.0.0.1", found.get(0).getIp());
    }

    /** A setting with no MAC (a WIFI device added by hand), a bad MAC or a bad address is not sent. */
    @Test
    public void udpSettingsWithBadMacOrAddressAreNotSent() throws Exception {
        ConnectionUDP udp = Gprinter.connectUDP(null);
        udp.setPrinterIP(null, "192.168.1.50");
        udp.setPrinterIP("02-00-00-00-00-01", "192.168.1.256");
        udp.setPrinterGateway("02:00:00:00:00:0G", "192.168.1.1");
        udp.rebootPrinter("02:00:00:00:00:01");
        waitFor(() -> !printer.settings().isEmpty());
        udp.disconnect();
        assertEquals(Collections.singletonList("REBOOT"), printer.settings());
    }
}
