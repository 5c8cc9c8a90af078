package impact.peacemaker.protection;

import impact.peacemaker.gui.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The licence check of the full version. The licence server is asked at the host of the system
 * property "licencehost" (default localhost, this machine) on port 80 or the port set by
 * {@link #setAltPort(int)}. This program knows no reply by which a server grants a licence, so
 * every reply, like an unreachable server, counts as a refusal: the full version stays locked.
 */
public class ProtectionSupport {

	/** Port of the licence server when no other port is set. */
	private static final int DEFAULT_PORT = 80;

	/** Milliseconds to wait for the licence server to connect and to answer. */
	private static final int TIMEOUT = 5000;

	/** Locking mechanism sent with each check; 0 unless set. */
	private static int fLockingMech = 0;

	/** Port of the licence server. */
	private static int fPort = DEFAULT_PORT;

	/** Frame the messages are shown over. */
	private JFrame fFrame;

	/** Whether a refusal is shown in a dialog rather than only printed. */
	private boolean fShowMessages;

	/**
	 * @param aFrame frame the messages are shown over
	 * @param aShowMessages true to show a refusal in a dialog, false to print it only
	 */
	public ProtectionSupport(JFrame aFrame, boolean aShowMessages) {
		fFrame = aFrame;
		fShowMessages = aShowMessages;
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
		String host = System.getProperty("licencehost", "localhost");
		String reply;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, fPort), TIMEOUT);
			socket.setSoTimeout(TIMEOUT);
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),
					StandardCharsets.UTF_8), true);
			out.println("CHECK lockmode=" + fLockingMech + " licence=" + isLicensePresent());
			reply = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.UTF_8)).readLine();
		} catch (Exception e) {
			reply = "no answer (" + e + ")";
		}
		String message = "Licence refused by " + host + ":" + fPort + " (lockmode " + fLockingMech + "): " + reply;
		System.err.println(message);
		if (fShowMessages) {
			JOptionPane.showMessageDialog(fFrame, message, "Licence", JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}
}
