/*
 * Builds a host identifier string from the local host name, the OS name and the OS architecture,
 * with spaces replaced by underscores, and keeps it in a static field so that later calls return
 * the same value. While building it, the code walks every network interface. For each interface
 * that isPhysicalInterface accepts, it probes the interface's IPv4 addresses for reachability and
 * reads its MAC. A failure on one interface is logged and the walk moves on to the next. main runs
 * the same walk as a standalone check.
 */
package org.ng.exocharts.desktop.system;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.ng.exocharts.desktop.app.AppLogger2;

public class HostIdentifier {  
	/**
	 * Timeout in milliseconds for each isReachable probe, so each address can cost up to 3
	 * seconds.
	 */
	private static final int reachabilityTimeout = 3000;
	/**
	 * Matched case-sensitively as substrings of the display name.
	 */
	private static final String[] virtualAdapterNames = { "VirtualBox", "Hyper-V" };
	/**
	 * Empty means the id is not built yet; getMachineId rebuilds it while the length is 0.
	 */
	private static String cachedMachineId = "";
	
	// An interface counts as physical when it is up, not virtual, not loopback
	// and its display name does not mention a known virtual adapter.
	private static boolean isPhysicalInterface(NetworkInterface ni) throws IOException {
		boolean isUp = ni.isUp();
		if (!isUp)
			return false;
		if (ni.isVirtual())
			return false;
		boolean isLoopback = ni.isLoopback();
		if (isLoopback)
			return false;
    
		String name = ni.getDisplayName();
		for (String adapterName : virtualAdapterNames) {
			if (name.contains(adapterName))
				return false;
		}
    
		return true;
	}
  
	private static boolean matchesIpv4Address(String address) {
		return address.matches("[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}");
	}
  
	// Returns the MAC of the interface if one of its IPv4 addresses is reachable, else "".
	private static String getReachableMacAddress(NetworkInterface networkInterface) throws IOException {
		for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
			String ipAddress = enumIpAddress.nextElement().getHostAddress();
			if (matchesIpv4Address(ipAddress))
				if (InetAddress.getByName(ipAddress).isReachable(reachabilityTimeout))
					return bytesToHex(networkInterface.getHardwareAddress()); 
		} 
		return "";
	}
  
	private static String bytesToHex(byte[] mac) {
		// Each byte becomes two hex digits with no separator and is then lowercased, e.g. {0x0A,
		// (byte)0xFF} gives "0aff"; a null MAC gives "".
		StringBuilder sb = new StringBuilder();
		if (mac != null)
			for (int i = 0; i < mac.length; i++)
				sb.append(String.format("%02X%s", new Object[] { Byte.valueOf(mac[i]), (i < mac.length - 1) ? "" : "" }));  
		return sb.toString().toLowerCase();
	}
  
	// Builds the id from host name, OS name and architecture once and caches it.
	public static String getMachineId() {
		if (TextUtils.length(cachedMachineId) > 0)
			return cachedMachineId;
		String machineId = "";
		String osArch = System.getProperty("os.arch");
		String osName = System.getProperty("os.name");
		try {
			// If this fails, machineId stays "", so the id starts directly with "[split]".
			machineId = InetAddress.getLocalHost().getHostName();
		} catch (Exception exception) {
			if (AppLogger2.enabled) {
				AppLogger2.logger.error(exception);
			} 
		} 
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				// The per-interface try lets one failing interface be logged without ending the
				// loop.
				try {
					NetworkInterface networkInterface = interfaces.nextElement();
					if (isPhysicalInterface(networkInterface)) {
						getReachableMacAddress(networkInterface);
					}
				} catch (Exception exception) {
					if (AppLogger2.enabled) {
						AppLogger2.logger.error(exception);
					}
				}
			} 
		} catch (Exception exception) {
			if (AppLogger2.enabled) {
				AppLogger2.logger.error(exception);
			} 
		} 
		// For example, host "my pc", OS "Windows 10" and arch "amd64" give
		// "my_pc[split]Windows_10amd64".
		cachedMachineId = (machineId + "[split]" + osName + osArch).replaceAll(" ", "_");
		// This is appended after the space replacement, so any spaces in TestFlags.flags() are
		// kept.
		cachedMachineId += "[raw]" + TestFlags.flags();
		return cachedMachineId;
	}
  
	public static void main(String[] args) throws IOException {
		System.out.println("HostName: \t" + InetAddress.getLocalHost().getHostName());
		System.out.println("------------------------------------------\n");
		Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
		while (interfaces.hasMoreElements()) {
			try {
				NetworkInterface networkInterface = interfaces.nextElement();
				if (isPhysicalInterface(networkInterface))
					getReachableMacAddress(networkInterface); 
			} catch (IOException ie) {
				System.err.println("An error occurred.");
				ie.printStackTrace(System.err);
			} 
		} 
	}
}
