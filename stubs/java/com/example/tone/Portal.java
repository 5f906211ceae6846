package com.example.tone;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the portal's stand-in (stubs/portal.py) on a free port of this machine, once for each
 * data folder, and gives its base URL; it stops with the JVM.
 */
public class Portal {
	private static final Map<String, String> started = new HashMap<String, String>();

	public static synchronized String start(String folder) throws IOException {
		String url = started.get(folder);
		if (url == null) {
			final Process process = new ProcessBuilder("python3", "stubs/portal.py", "0", folder).start();
			url = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			if (url == null) {
				throw new IOException("stubs/portal.py did not start");
			}
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			started.put(folder, url);
		}
		return url;
	}
}
