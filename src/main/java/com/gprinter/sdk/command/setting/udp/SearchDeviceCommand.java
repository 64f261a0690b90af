/*
 * Sends a short fixed probe and turns each reply, split by getResponseMap into key/value pairs,
 * into a UDPSearchDeviceResp handed to the response callback.
 */
package com.gprinter.sdk.command.setting.udp;

import com.gprinter.sdk.command.CommandUDP;
import com.gprinter.sdk.response.UDPSearchDeviceResp;

import java.util.Map;

public class SearchDeviceCommand extends CommandUDP {

	
	@Override
	public byte[] getCommand() {
		return new byte[] {0x42, 0x5B, 0x5D, 0x47};
	}
	
	@Override
	public void resolveResponseData(long sessionId, byte[] responseData) {
		// With no callback there is nowhere to deliver a result, so the reply is not parsed at
		// all.
		if (getResponseCallback() == null) {
			return;
		}
		try {
			UDPSearchDeviceResp resp = new UDPSearchDeviceResp();
			Map<String, String> maps = getResponseMap(responseData);
			// A null map reports nothing for this reply, not even null.
			if (maps != null) {
				resp.setId(maps.get("ID"));
				resp.setDeviceName(maps.get("DEVICENAME"));
				resp.setVersion(maps.get("VER"));
				resp.setMfc(maps.get("MFC"));
				resp.setSn(maps.get("SN"));
				// 12 hex digits formatted as XX-XX-XX-XX-XX-XX
				String mac = maps.get("MAC").replace(" ", "");
				byte[] c = new byte[]{(byte) mac.charAt(0), (byte) mac.charAt(1), '-', (byte) mac.charAt(2), (byte) mac.charAt(3), '-',
						(byte) mac.charAt(4), (byte) mac.charAt(5), '-', (byte) mac.charAt(6), (byte) mac.charAt(7), '-',
						(byte) mac.charAt(8), (byte) mac.charAt(9), '-', (byte) mac.charAt(10), (byte) mac.charAt(11)};
				resp.setMac(new String(c));
				resp.setDhcp(maps.get("DHCP").equals("Enable"));
				resp.setDhcpTimeout(maps.get("DTIMEOUT"));
				resp.setIp(maps.get("IP"));
				resp.setNetmask(maps.get("SUBNETWORK"));
				resp.setGateway(maps.get("GATEWAY"));
				resp.setPrinterPort(Integer.valueOf(maps.get("PRNPORT")));
				getResponseCallback().onResponse(this, resp);
			}
		} catch (Exception e) {
			e.printStackTrace();
			getResponseCallback().onResponse(this, null);
		}
	}

}
