package obnora.controller;

import bluej.extensions.BlueJ;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * 
 * Der BrowserStarter stellt einen simplen Mechanismus bereit, um in Abhängigkeit vom
 * Betriebssystem eine Url im Browser zu öffnen.
 * 
 * Auf Windows Systemen wird dazu rundll32 mit url.dll,FileProtocolHandler verwendet, unter anderen Plattformen wird
 * wie folgt vorgegangen, wobei "$" durch die Url ersetzt wird:
 *  1. der Befehl aus der BlueJ-Eigenschaft "browserCmd1" (Vorgabe: "firefox -remote openURL($)")
 *  2. falls dieser fehlschlägt, der Befehl aus "browserCmd2" (Vorgabe: "firefox $")
 */



public class BrowserStarter {

	/**
	 * Matched as a prefix of the "os.name" system property, so any name starting with "Windows"
	 * counts.
	 */
	private static final String WIN_ID = "Windows";
	private static final String WIN_PATH = "rundll32";
	private static final String WIN_FLAG = "url.dll,FileProtocolHandler";


	private String unix_cmd1;
	private String unix_cmd2;
	
	/**
	 * Liest die Browserbefehle aus den BlueJ-Eigenschaften.
	 * @param bluej eine BlueJ Instanz
	 */
	public BrowserStarter(BlueJ bluej) {
		// Read once here; changes to the BlueJ properties take effect only for a new
		// BrowserStarter. Every "$" is replaced by the URL.
		unix_cmd1 = bluej.getBlueJPropertyString("browserCmd1", "firefox -remote openURL($)");
		unix_cmd2 = bluej.getBlueJPropertyString("browserCmd2", "firefox $"); 
	}

	/**
	 * Öffnet die url, die als String übergeben wird im Browser.
	 * 
	 * @param url Die Url, die geöffnet werden soll.
	 */
	public void urlAnzeigen(String url) {
		boolean windows = istWindowsSystem();
		
		String cmd = null;
		try {
			if (windows) {
				 url = URLDecoder.decode(url, "ISO-8859-1").replace("file:", "file:/");
				 // Runtime.exec(String) splits on whitespace, so a URL containing spaces arrives
				 // as several arguments.
				 cmd = WIN_PATH + " " + WIN_FLAG + " " + url;
				 Runtime.getRuntime().exec(cmd);
			}
			else {
				cmd = unix_cmd1.replace("$", url);
				Process p = null;
				try {
					p = Runtime.getRuntime().exec(cmd);
				} catch (IOException e) {
					// ein nicht installierter Browser zählt als fehlgeschlagener Start
				}
					
					// wenn der Starten nicht klappt...
				try {
					// Blocks the calling thread until the first browser command exits; a nonzero
					// exit code, or a command that could not be started, triggers the second one.
					int exitCode = p == null ? -1 : p.waitFor();
					
					if(exitCode != 0){ 
							// versuche den alternativen Startbefehl
						cmd = unix_cmd2.replace("$", url);
						// The fallback process is not waited for, and its exit code is never
						// checked.
						p = Runtime.getRuntime().exec(cmd);
					}
				} catch(InterruptedException e) {
					System.err.println(
						"Fehler: Webbrowser konnte nicht gestartet werden!");
				}
			}
		} catch (IOException ioEx) {
			// Failures are only printed to stderr; the caller gets no indication.
			System.err.println("Fehler: Webbrowser konnte nicht gestartet werden!");
		}
	}	
	
		
	/**
	 * Stellt fest, ob die aktuelle Plattform Windows ist.
	 * 
	 * @return true, wenn Windows verwendet wird, ansonsten false.
	 */
	private static boolean istWindowsSystem() {
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith(WIN_ID))
			return true;
		else
			return false;
	}
}
