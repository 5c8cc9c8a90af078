package impact.peacemaker.protection;

import impact.peacemaker.gui.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.swing.JFrame;

/**
 * The licence check of the full version. The licence server is asked at localhost (this machine)
 * on port 80 or the port set by {@link #setAltPort(int)}. This program knows no reply by which a
 * server grants a licence, so every reply, like an unreachable server, counts as a refusal: the
 * full version stays locked.
 */
public class ProtectionSupport {

	/** Host of the licence server: this machine. */
	private static final String HOST = "localhost";

	/** Port of the licence server when no other port is set. */
	private static final int DEFAULT_PORT = 80;

	/** Milliseconds to wait for the licence server to connect and to answer. */
	private static final int TIMEOUT = 5000;

	/** Locking mechanism sent with each check; 0 unless set. */
	private static int fLockingMech = 0;

	/** Port of the licence server. */
	private static int fPort = DEFAULT_PORT;

	/**
	 * A refusal is printed only.
	 *
	 * @param aFrame unused
	 * @param aShowMessages unused
	 */
	public ProtectionSupport(JFrame aFrame, boolean aShowMessages) {
	}

	/** @param aLockingMech the locking mechanism sent to the licence server */
	public static void setLockingMech(int aLockingMech) {
		fLockingMech = aLockingMech;
	}

	/** @param aPort the port the licence server is asked on instead of 80 */
	public static void setAltPort(int aPort) {
		fPort = aPort;
	}

	/** @return whether a licence file is stored in Config.SAVE_DIR (it is still checked) */
	public boolean isLicensePresent() {
		return new File(Config.SAVE_DIR + File.separator + "licence.dat").isFile();
	}

	/**
	 * Asks the licence server whether this copy may run as the full version.
	 *
	 * @return false: the server is unreachable or refuses, and no reply is taken as a grant
	 */
	public boolean checkLicense() {
		String reply;
		try {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(HOST, fPort), TIMEOUT);
				socket.setSoTimeout(TIMEOUT);
				PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
				out.println("CHECK lockmode=" + fLockingMech + " licence=" + isLicensePresent());
				reply = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
			} finally {
				socket.close();
			}
		} catch (Exception e) {
			reply = "no answer (" + e + ")";
		}
		System.err.println("Licence refused by " + HOST + ":" + fPort + " (lockmode " + fLockingMech + "): " + reply);
		return false;
	}
}
