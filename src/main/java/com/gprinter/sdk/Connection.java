package com.gprinter.sdk;

import printer.sdk.internal.task.AsyncTaskRunner;

import android.content.Context;
import android.util.Log;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.command.setting.PrinterModelCommand;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.model.Instruction;
import com.gprinter.sdk.model.PrinterInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 连接对象抽象类
 */
public abstract class Connection {

    /**
     * Both worker threads check this flag on every loop pass, and clearing it is what makes them
     * stop.
     */
    public volatile boolean isConnected = false;
    public ConnectMethod connectMethod;
    public Context context;
    public Device device;
    public Callback callback;
    public ReadThread readThread;
    public WriteThread writeThread;
    public OutputStream outputStream;
    public InputStream inputStream;

    public ScheduledExecutorService schedule;

    public Connection(Context context, Device device, Callback callback) {
        // Only the application context is kept, so a connection never holds an activity alive.
        this.context = context.getApplicationContext();
        this.device = device;
        this.callback = callback;
    }

    /**
     * 建立连接
     *
     * @throws IOException
     */
    public abstract void connect() throws IOException;

    /**
     * 断开连接
     *
     * <p>断开连接，释放资源
     *
     */
    public void disconnect() {
        // An empty command wakes the write thread blocked in takeFirst, so it sees the cleared
        // flag and exits. The flag is cleared first, so the write thread cannot take the command
        // while still connected, and the command goes straight to the queue, because
        // write(Command) refuses commands once disconnected. Empty data is never sent.
        isConnected = false;
        if (writeThread != null) {
            writeThread.commands.offerLast(new Command() {
                @Override
                public byte[] getCommand() {
                    return new byte[0];
                }
            });
        }
        if (callback != null) {
            // The disconnect callback is posted through AsyncTaskRunner rather than called on the
            // calling thread.
            AsyncTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPrinterDisconnect();
                }
            });
        }
        // The streams are nulled after closing, so the read and write methods turn into no-ops
        // afterwards.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取连接方式
     *
     * @return
     */
    public ConnectMethod getConnectMethod() {
        return connectMethod;
    }

    /**
     * 获取设备
     *
     * @return 当前连接的设备
     */
    public Device getDevice() {
        return device;
    }

    /**
     * Does nothing when not connected or when callback is null. The model arrives later through
     * the response callback, and it is the only field filled in.
     */
    public void getPrinterInfo(Instruction instruction, PrinterInfoCallback callback) {
        if (!isConnected) {
            return;
        }
        if (callback == null) {
            return;
        }
        final PrinterInfo printerInfo = new PrinterInfo();

        Command cmd = new PrinterModelCommand(instruction);
        writeAsync(cmd, new Command.ResponseCallback<PrinterModelCommand.Response>() {

            @Override
            public void onResponse(Command command, PrinterModelCommand.Response response) {
                printerInfo.setModel(response.getModel());
                callback.onPrinterInfo(printerInfo);
            }
        });
    }

    /**
     * 是否已经连接成功
     *
     * @return
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 立即读取一个 byte
     *
     * @return byte 数据
     * @throws IOException
     */
    public int readImmediately() throws IOException {
        // Returns -1 both at end of stream and when no stream is open.
        return inputStream != null ? inputStream.read(): -1;
    }

    /**
     * 立即读取所有已到达的 byte 到给定的字节数组中，放完为止，返回放入的 byte 的长度。
     *
     * @param buffer 存放 byte 数据的字节数组
     * @return 放入的 byte 数据的长度
     * @throws IOException
     */
    public int readImmediately(byte[] buffer) throws IOException {
        // Returns 0, not -1, when no stream is open.
        return inputStream != null ? inputStream.read(buffer): 0;
    }

    /**
     * 立即读取最多 length 个 byte 数据，从 <code>offset</code> 位置开始放入给定的字节数组中
     *
     * @param buffer 存放 byte 数据的字节数组
     * @param offset 开始放入的位置
     * @param length 最多读取的 byte 数
     * @return 放入的 byte 数据的长度
     * @throws IOException
     */
    public int readImmediately(byte[] buffer, int offset, int length) throws IOException {
        if (inputStream != null) {
            return inputStream.read(buffer, offset, length);
        }
        return 0;
    }

    /**
     * true starts new read and write threads on every call. The scheduler is created once and
     * reused. false only clears the flag, and the threads notice it on their next loop check.
     */
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
        if (this.isConnected) {
            readThread = new ReadThread();
            readThread.start();
            if (schedule == null) {
                schedule = Executors.newScheduledThreadPool(10);
            }
            writeThread = new WriteThread();
            writeThread.start();
        }
    }

    /**
     * 发送指令
     *
     * @param command          发送的指令
     * @param responseCallback 发送指令后的响应回调
     * @return true 指令命令被保存到待发送队列中，false 无法将写命令保存到待发送队列中
     */
    public boolean writeAsync(Command command, Command.ResponseCallback responseCallback) {

        // Nothing is queued before connect or after disconnect.
        if (!isConnected || writeThread == null) {
            return false;
        }
        // The callback is attached before queuing, so the write thread can see it when deciding
        // whether to wait for a reply.
        command.setResponseCallback(responseCallback);

        return writeThread.write(command);
    }

    /**
     * 发送指令
     *
     * @param command 发送的指令
     * @return true 指令命令被保存到待发送队列中，false 无法将写命令保存到待发送队列中
     */
    public boolean writeAsync(byte[] command) {

        if (!isConnected || writeThread == null) {
            return false;
        }

        // Raw bytes are queued with no response callback, so no reply is matched to them.
        return writeThread.write(command);
    }

    /**
     * 完成写的操作
     */
    public void writeFlush() throws IOException {
        if (outputStream != null) {
            outputStream.flush();
        }
    }

    /**
     * 会立即将一个字节数据写入到输出流中
     *
     * @param oneByte 1个字节数据
     * @throws IOException
     */
    public void writeImmediately(int oneByte) throws IOException {
        if (outputStream != null) {
            outputStream.write(oneByte);
            Log.d("printer connection", "send 1 bytes");
        }
    }

    /**
     * 会立即将字节数组中的所有字节数据echo出去
     *
     * @param sendBytes 字节数组
     * @throws IOException
     */
    public void writeImmediately(byte[] sendBytes) throws IOException {
        if (outputStream != null) {
            outputStream.write(sendBytes);
            Log.d("printer connection", "send " + sendBytes.length + " bytes");
        }
    }

    /**
     * 会立即将字节数组sendBytes中startIndex位置开始的length个字节数据echo出去
     *
     * @param sendBytes  字节数组
     * @param startIndex sendBytes开始的下标
     * @param length     写出的字节数
     * @throws IOException
     */
    public void writeImmediately(byte[] sendBytes, int startIndex, int length) throws IOException {
        if (outputStream != null) {
            outputStream.write(sendBytes, startIndex, length);
            Log.d("printer connection", "send " + sendBytes.length + " bytes");
        }
    }

    /**
     * 连接回调类
     */
    public interface Callback {
        /**
         * 连接成功
         */
        void onPrinterConnected();

        /**
         * 连接失败
         */
        void onPrinterConnectFail();

        /**
         * 断开连接
         */
        void onPrinterDisconnect();
    }

    public interface PrinterInfoCallback {
        void onPrinterInfo(PrinterInfo printerInfo);
    }

    /**
     * Single consumer that sends queued commands in FIFO order. It holds at most 500 entries, and
     * offers beyond that return false instead of blocking.
     */
    public class WriteThread extends Thread {
        public BlockingDeque<Command> commands = new LinkedBlockingDeque<>(500);

        private WriteThread() {}

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    Command command = commands.takeFirst();
                    byte[] data = command.getCommand();
                    // Checked after take, so the wake-up command queued by disconnect ends the
                    // loop.
                    if (!isConnected) {
                        break;
                    }
                    if (data != null && data.length > 0) {
                        if (command.getResponseCallback() != null) {
                            // Registered before the bytes go out, so a reply arriving right after
                            // the write finds its command already waiting.
                            readThread.addWaitResponse(command);
                        }
                        writeImmediately(data);
                    }
                } catch (IOException e) {
                    // disconnect posts the disconnect callback.
                    disconnect();
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.d(Connection.class.getName(), "Lost connection, stop WriteThread!");
            commands.clear();
        }

        public boolean write(Command command) {
            if (command == null) {
                return false;
            }

            if (isConnected) {
                return commands.offerLast(command);
            }
            return false;
        }

        /**
         * Unlike write(Command), this queues even while disconnected. Null or empty arrays are
         * refused.
         */
        public boolean write(final byte[] data) {
            if (data != null && data.length > 0) {
                return commands.offerLast(new Command() {
                    @Override
                    public byte[] getCommand() {
                        return data;
                    }
                });
            }
            return false;
        }
    }

    /**
     * Hands each chunk read to the oldest command awaiting a reply, strictly in send order. Chunks
     * read while no command is waiting are dropped.
     */
    public class ReadThread extends Thread {
        public int len;
        public int buffSize = 300;
        /**
         * A reply longer than 300 bytes is read in more than one chunk.
         */
        public byte[] buffer = new byte[buffSize];
        public BlockingDeque<Command> commands = new LinkedBlockingDeque<>(100);

        private ReadThread() {}

        /**
         * Removal is scheduled after getResponseTimeout milliseconds, even when the 100-entry
         * queue is full and the offer returns false.
         */
        public boolean addWaitResponse(final Command command) {

            if (schedule == null) {
                schedule = Executors.newScheduledThreadPool(10);
            }
            schedule.schedule(new Runnable() {
                @Override
                public void run() {
                    commands.remove(command);
                }
            }, command.getResponseTimeout(), TimeUnit.MILLISECONDS);

            return commands.offerLast(command);
        }

        @Override
        public void run() {
            super.run();

            try {
                while (true) {
                    setPriority(Thread.MAX_PRIORITY); //设置优先级，优先执行此读任务

                    if (!isConnected) {
                        break;
                    }

                    // Only positive counts are passed on; 0 is ignored. -1, the end of the stream,
                    // ends the loop, and a write that then fails reports the lost connection.
                    if ((len = readImmediately(buffer)) > 0) {
                        Log.d("printer connection", "read " + len + " bytes");
                        Command take = commands.poll();
                        if (take != null) {
                            // Copied because buffer is overwritten by the next read.
                            byte[] data = new byte[len];
                            System.arraycopy(buffer, 0, data, 0, len);
                            take.resolveResponseData(1L, data);
                        }
                    } else if (len < 0) {
                        break;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                commands.clear();
                // Skipped when disconnect already cleared the flag, as happens when disconnect
                // closes the stream under a blocked read. disconnect posts the disconnect callback.
                if (Connection.this.isConnected) {
                    disconnect();
                }

                return;
            }

            Log.d(Connection.class.getName(), "Connection no response, stop ReadThread!");
            commands.clear();

        }
    }

}
