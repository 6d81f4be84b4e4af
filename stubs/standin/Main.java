// Stand-in server (standin.Main): runs the stand-in server on the console, in the working directory.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks the server every 50 ms and handles console lines until stop or the end of the input; the
 * two never run at once.
 */
public class Main {

	public static void main(String[] args) throws IOException {
		final StandInServer server = StandInServer.start(new File("."), System.out);
		Timer timer = new Timer(true);
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					server.tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			synchronized (server) {
				try {
					server.handle(line);
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
		}
		timer.cancel();
		synchronized (server) {
			server.stop();
		}
	}
}
