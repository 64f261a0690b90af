/*
 * Configures and discovers network printers over UDP. connect binds a socket to the fixed local
 * port, marks the object connected and starts a ReadThread that blocks on receive; each reply
 * datagram is copied and passed, on a background task, to the callback of the most recent
 * SearchDeviceCommand. write remembers that command and sends the command bytes on another task to
 * REMOTE_IP:REMOTE_PORT. disconnect clears the flags, drops the thread reference and closes the
 * socket, which ends a blocked receive.
 */
package com.gprinter.sdk;

import printer.sdk.internal.task.AsyncTaskRunner;
import printer.sdk.internal.util.HexUtil;
import sdk.core.net.util.IpAddressUtil;

import android.content.Context;
import android.util.Log;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.command.setting.udp.RebootCommand;
import com.gprinter.sdk.command.setting.udp.ResetCommand;
import com.gprinter.sdk.command.setting.udp.SearchDeviceCommand;
import com.gprinter.sdk.command.setting.udp.SettingDHCPCommand;
import com.gprinter.sdk.command.setting.udp.SettingDHCPTimeoutCommand;
import com.gprinter.sdk.command.setting.udp.SettingGatewayCommand;
import com.gprinter.sdk.command.setting.udp.SettingIPCommand;
import com.gprinter.sdk.command.setting.udp.SettingNetmaskCommand;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.response.UDPSearchDeviceResp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

public class ConnectionUDP {

	public static final String TAG = "ConnectionUDP";
	/**
	 * 远端IP
	 */
	public String REMOTE_IP;
	/**
	 * 远端端口
	 */
	public int REMOTE_PORT;
	/**
	 * Fixed, so a second connect while another socket still holds this port fails with a
	 * SocketException from the socket constructor.
	 */
	public static final int LOCAL_PORT = Constants.UDP_LOCAL_PORT;

	public DatagramSocket client;
	/**
	 * Gates every setting and search method; connect sets it only after the read thread has
	 * started.
	 */
	public boolean isConnected;
	public boolean isThreadRunning = false;
	public ReadThread readThread;

	public static final int BUFFER_LENGTH = 1024;
	/**
	 * Shared by every datagram: receive overwrites it, and a datagram longer than BUFFER_LENGTH is
	 * cut to 1024 bytes, the rest discarded.
	 */
	public byte[] receiveByte = new byte[BUFFER_LENGTH];
	public DatagramPacket receivePacket;

	/**
	 * Each write replaces or clears it, so replies arriving after a non-search command has been
	 * written reach no callback.
	 */
	public SearchDeviceCommand searchDeviceCommand;

	public static ConnectionUDP connectionUDP;
	public Connection.Callback callback;

	public Context context;

	/**
	 * Defaults to the broadcast address and port from Constants, so commands reach every printer
	 * on the subnet. The system properties printer.udp.host and printer.udp.port override them.
	 */
	public ConnectionUDP(Context context, Connection.Callback callback) {
		this.context = context;
		this.callback = callback;
		this.REMOTE_IP = System.getProperty("printer.udp.host", Constants.UDP_REMOTE_IP);
		this.REMOTE_PORT = Integer.getInteger("printer.udp.port", Constants.UDP_REMOTE_PORT);
	}

	public ConnectionUDP(Context context, Device device, Connection.Callback callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
		this.REMOTE_IP = device.getAddress();
		this.REMOTE_PORT = device.getPort();
	}

	public void connect() throws SocketException {

		// A repeated connect leaves the open socket, the running thread and the callbacks as they
		// are.
		if (client != null) {
			return;
		}

		// Without a network the failure is reported and no socket is opened.
		if (!IpAddressUtil.isNetworkAvailable(context)) {
			ConnectionUDP.this.setConnected(false);
			if (callback != null) {
				callback.onPrinterConnectFail();
			}
			return;
		}

		//绑定本地端口号
		client = new DatagramSocket(LOCAL_PORT);

		//接收服务器发来的数据
		if (receivePacket == null) {
			receivePacket = new DatagramPacket(receiveByte, BUFFER_LENGTH);
		}

		isThreadRunning = true;
		//开启读取数据的线程
		readThread = new ReadThread();
		readThread.start();

		setConnected(isThreadRunning);

		if (callback != null) {
			// Callbacks here run on the thread calling connect or disconnect.
			callback.onPrinterConnected();
		}
	}

	/**
	 * The thread reference is cleared before the socket is closed, so the IOException thrown from
	 * a blocked receive finds readThread no longer equal to itself and does not call disconnect a
	 * second time.
	 */
	public void disconnect() {
		setConnected(false);
		isThreadRunning = false;

		receivePacket = null;

		if (readThread != null) {
			// Closing the socket below is what ends a receive already blocked in the thread.
			readThread.interrupt();
			readThread = null;
		}

		if (client != null) {
			client.close();
			client = null;
		}

		if (callback != null) {
			// Reported on every call, even when no socket was open.
			callback.onPrinterDisconnect();
		}

	}

	/**
	 * 是否已经连接成功
	 *
	 * @return
	 */
	public boolean isConnected() {
		return isConnected;
	}

	public class ReadThread extends Thread {

		public int len;

		private ReadThread() {}

		@Override
		public void run() {
			// A thread of an earlier connect, which disconnect replaced, stops.
			while (isThreadRunning && readThread == this) {
				try {
					// Blocks until a datagram arrives; an empty one yields 0, which gives an empty
					// log message.
					len = readImmediately(null);

					String recevieMsg = new String(receiveByte, 0, len);
					Log.d(TAG, "UDP Received = " + recevieMsg
							+ " from " + receivePacket.getAddress().getHostAddress()
							+ ":" + receivePacket.getPort());
					
					// Taken now, because a command sent before the task runs replaces the field.
					final SearchDeviceCommand searchDeviceCommand = ConnectionUDP.this.searchDeviceCommand;
					if (searchDeviceCommand != null
							&& searchDeviceCommand.getResponseCallback() != null) {
						// Copied because receiveByte is overwritten by the next datagram.
						final byte[] data = Arrays.copyOf(receiveByte, len);
						AsyncTaskRunner.execute(new Runnable() {
							@Override
							public void run() {
								searchDeviceCommand.resolveResponseData(1L, data);
							}
						});
					}

					//读取完毕后恢复receivePacket为初始状态
					if (receivePacket != null) {
						// receive shrinks the packet length to the size of the datagram it got;
						// after a 40-byte reply, without this reset the next 100-byte reply would
						// be cut to 40 bytes.
						receivePacket.setLength(BUFFER_LENGTH);
					}

				} catch (IOException e) {
					// Skipped when disconnect already ran, as it does when it closes the socket
					// under a blocked receive.
					if (readThread == this) {
						disconnect();
					}
					break;
				}
			}
		}
	}

	/**
	 * 配置打印机IP
	 *
	 * @param mac 打印机MAC地址
	 * @param ip IP地址
	 */
	public void setPrinterIP(String mac, String ip) {
		// Like the other setting methods, does nothing when not connected, and the result of write
		// is dropped.
		if (isConnected) {
			write(new SettingIPCommand(mac, ip), null);
		}
	}

	/**
	 * 配置打印机网关
	 *
	 * @param mac 打印机MAC地址
	 * @param gateway 网关
	 */
	public void setPrinterGateway(String mac, String gateway) {
		if (isConnected) {
			write(new SettingGatewayCommand(mac, gateway), null);
		}
	}

	/**
	 * 配置打印机子网掩码
	 *
	 * @param mac 打印机MAC地址
	 * @param netMask 子网掩码
	 */
	public void setPrinterNetmask(String mac, String netMask) {
		if (isConnected) {
			write(new SettingNetmaskCommand(mac, netMask), null);
		}
	}

	/**
	 * 配置打印机DHCP
	 *
	 * @param mac 打印机MAC地址
	 * @param enableDHCP 是否开启DHCP
	 */
	public void setPrinterDHCP(String mac, boolean enableDHCP) {
		if (isConnected) {
			write(new SettingDHCPCommand(mac, enableDHCP), null);
		}
	}

	/**
	 * 配置打印机DHCP超时时间
	 *
	 * @param mac 打印机MAC地址
	 * @param dhcpTimeout DHCP超时时间
	 */
	public void setPrinterDHCPTimeout(String mac, byte dhcpTimeout) {
		if (isConnected) {
			write(new SettingDHCPTimeoutCommand(mac, dhcpTimeout), null);
		}
	}

	/**
	 * 重启指定打印机
	 *
	 * @param mac 打印机MAC地址
	 */
	public void rebootPrinter(String mac) {
		if (isConnected) {
			write(new RebootCommand(mac), null);
		}
	}

	/**
	 * 恢复网络出厂设置
	 *
	 * @param mac 打印机mac地址
	 */
	public void resetPrinter(String mac) {
		if (isConnected) {
			write(new ResetCommand(mac), null);
		}
	}

	/**
	 * 搜索连接于当前局域网的打印机
	 *
	 * @param responseCallback 响应回调
	 */
	public void searchPrinter(Command.ResponseCallback<UDPSearchDeviceResp> responseCallback) {
		if (isConnected) {
			// Every reply datagram resolves this callback once, so several printers answering the
			// search give several calls.
			write(new SearchDeviceCommand(), responseCallback);
		}

	}

	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}

	/**
	 * The buffer argument is not used; the datagram lands in receiveByte through receivePacket and
	 * only its length is returned.
	 */
	public int readImmediately(byte[] buffer) throws IOException {
		if (client != null) {
			client.receive(receivePacket);
		}
		if (receivePacket != null && receivePacket.getLength() != 0) {
			return receivePacket.getLength();
		} else {
			android.util.Log.e(TAG, "无法接收UDP数据或者接收到的UDP数据为空");
			return 0;
		}

	}

	public boolean write(final Command command, Command.ResponseCallback responseCallback) {
		if (client == null) {
			return false;
		}

		if (command instanceof SearchDeviceCommand) {
			// Stored before the send task is queued, so a reply cannot arrive ahead of its
			// callback.
			searchDeviceCommand = (SearchDeviceCommand) command;
			searchDeviceCommand.setResponseCallback(responseCallback);
		} else {
			searchDeviceCommand = null;
		}

		AsyncTaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] bytes = command.getCommand();
					writeImmediately(bytes);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		// True means only that the send was queued; an IOException while sending is only printed.
		return true;
	}

	public void writeImmediately(byte[] bytes) throws IOException {

		if (client == null) {
			return;
		}
		if (bytes != null && bytes.length > 0) {

			// Resolved on every send, on the task thread, so a changed REMOTE_IP takes effect on
			// the next send.
			InetAddress mInetAddress = InetAddress.getByName(REMOTE_IP);
			DatagramPacket sendPacket = new DatagramPacket(
					bytes,
					bytes.length,
					mInetAddress,
					REMOTE_PORT);

			android.util.Log.d(TAG, "UDP Send = " + HexUtil.toHexString(bytes)
					+ "\tlength = " + bytes.length + "\t to " + REMOTE_IP + ":" + REMOTE_PORT);
			client.send(sendPacket);
		}
	}

}
