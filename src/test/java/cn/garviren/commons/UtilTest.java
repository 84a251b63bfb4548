package cn.garviren.commons;

import static org.junit.Assert.assertTrue;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UtilTest {
	@Test
	public void macAddressIsOneOfTheInterfaces() throws Exception {
		List<String> macs = new ArrayList<String>();
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] b = n.getHardwareAddress();
			if (b != null)
				macs.add(String.format("%02x%02x%02x%02x%02x%02x", b[0], b[1], b[2], b[3], b[4], b[5]));
		}
		String mac = Util.getMacAddress();
		assertTrue(mac + " in " + macs, macs.contains(mac.replaceAll("[:-]", "").toLowerCase()));
	}
}
