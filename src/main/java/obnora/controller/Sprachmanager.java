package obnora.controller;

import bluej.extensions.BlueJ;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Liefert die Texte der Obnora in der Sprache, die in BlueJ eingestellt ist.
 * 
 * Die Sprache kommt aus der BlueJ-Eigenschaft "bluej.language" (z.B. "german", "english"), die
 * Texte aus der Datei /res/sprache_&lt;sprache&gt;.properties. Für eine Sprache ohne eigene Datei
 * werden die englischen Texte verwendet.
 */
public class Sprachmanager {

	/**
	 * Die Sprache, wenn BlueJ keine angibt oder es für die angegebene keine Datei gibt.
	 */
	private static final String STANDARDSPRACHE = "english";

	/**
	 * Die eine, gemeinsam genutzte Instanz.
	 */
	private static Sprachmanager instanz;

	/**
	 * Hält die Texte der gewählten Sprache.
	 */
	private Properties texte = new Properties();

	/**
	 * Lädt die Texte der Sprache, die in BlueJ eingestellt ist.
	 * 
	 * @param bluej eine BlueJ Instanz
	 */
	Sprachmanager(BlueJ bluej) {
		// BlueJ's language name becomes part of the file name, e.g. "german" gives
		// /res/sprache_german.properties. An unset language gives "english".
		String sprache = bluej.getBlueJPropertyString("bluej.language", STANDARDSPRACHE);
		InputStream datei = Sprachmanager.class.getResourceAsStream(dateiname(sprache));
		// A language without its own file, e.g. "swedish", loads the English texts instead.
		if (datei == null)
			datei = Sprachmanager.class.getResourceAsStream(dateiname(STANDARDSPRACHE));
		try (Reader leser = new InputStreamReader(datei, StandardCharsets.UTF_8)) {
			texte.load(leser);
		} catch (IOException e) {
			// A read error is only printed. The texts then stay empty or partly loaded, and
			// stringGeben returns null for the missing keys.
			System.err.println(e);
		}
	}

	/**
	 * Gibt die gemeinsame Instanz zurück; sie wird beim ersten Aufruf erzeugt.
	 * 
	 * @param bluej eine BlueJ Instanz
	 */
	public static synchronized Sprachmanager instanzGeben(BlueJ bluej) {
		// Later calls return the first instance and ignore their argument, so the language read on
		// the first call stays for the whole run.
		if (instanz == null)
			instanz = new Sprachmanager(bluej);
		return instanz;
	}

	/**
	 * Gibt den Text zu einem Schlüssel in der eingestellten Sprache zurück.
	 * 
	 * @param schluessel Schlüssel des Textes, z.B. "obnora.name".
	 */
	public String stringGeben(String schluessel) {
		// An unknown key gives null, not the key itself.
		return texte.getProperty(schluessel);
	}

	/**
	 * Gibt den Pfad der Sprachdatei zurück.
	 */
	private static String dateiname(String sprache) {
		return "/res/sprache_" + sprache + ".properties";
	}
}
