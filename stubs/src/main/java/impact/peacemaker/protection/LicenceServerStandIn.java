/* Stand-in for the licence server, a host this machine lacks: it listens on loopback only and refuses every check. */
package impact.peacemaker.protection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Answers every licence check with one line "REFUSED ...". Start it with
 * {@code java -cp <jar> impact.peacemaker.protection.LicenceServerStandIn <port>} and the game with
 * {@code -Daltport=<port>}.
 */
public class LicenceServerStandIn implements Runnable {

	/** The reply to every check. */
	public static final String REPLY = "REFUSED stand-in licence server: no licence is ever granted";

	/** The listening socket. */
	private ServerSocket fServer;

	/**
	 * Starts listening on loopback and answering on a daemon thread.
	 *
	 * @param aPort the port, 0 for any free one
	 * @throws IOException if the port cannot be bound
	 */
	public LicenceServerStandIn(int aPort) throws IOException {
		fServer = new ServerSocket(aPort, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "licence stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	/** @return the port it listens on */
	public int getPort() {
		return fServer.getLocalPort();
	}

	/** Stops listening. */
	public void close() throws IOException {
		fServer.close();
	}

	/** Reads one request line from each connection, prints it and refuses it. */
	public void run() {
		while (!fServer.isClosed()) {
			try (Socket socket = fServer.accept()) {
				String request = new BufferedReader(new InputStreamReader(socket.getInputStream(),
						StandardCharsets.UTF_8)).readLine();
				System.out.println("licence stand-in: " + request + " -> refused");
				new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true)
						.println(REPLY);
			} catch (IOException e) {
				// closed, or the client went away: go on with the next one
			}
		}
	}

	/**
	 * Runs the stand-in until the process is ended.
	 *
	 * @param aArgs the port (default 8080)
	 */
	public static void main(String[] aArgs) throws Exception {
		LicenceServerStandIn server = new LicenceServerStandIn(aArgs.length > 0 ? Integer.parseInt(aArgs[0]) : 8080);
		System.out.println("licence stand-in refusing on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
		Thread.currentThread().join();
	}
}
