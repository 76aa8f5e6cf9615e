package obnora;

import bluej.extensions.BlueJ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

/**
 * Hilfen der Tests: der BlueJ-Stellvertreter auf einer eigenen bluej.properties und die Suche in
 * Swing-Bäumen.
 */
public class TestUmgebung {

	/**
	 * BlueJ auf Deutsch, mit weiteren Zeilen der bluej.properties im Ordner.
	 */
	public static BlueJ bluejGeben(Path ordner, String... zeilen) throws IOException {
		// The language line comes first. SprachmanagerTest relies on a later "bluej.language=..."
		// line in zeilen overriding it.
		List<String> inhalt = new ArrayList<>(List.of("bluej.language=german"));
		inhalt.addAll(Arrays.asList(zeilen));
		Path datei = ordner.resolve("bluej.properties");
		Files.write(datei, inhalt);
		return new BlueJ(datei.toFile());
	}

	/**
	 * Die Klasse Konto des Beispielprojekts im Standardpaket.
	 */
	public static Class<?> konto() throws ClassNotFoundException {
		// Konto is in the default package, so only its simple name works. It must be on the test
		// class path.
		return Class.forName("Konto");
	}

	/**
	 * Alle Komponenten einer Art unter der Wurzel, in der Reihenfolge des Baums.
	 */
	public static <T> List<T> suchen(Component wurzel, Class<T> art) {
		List<T> gefunden = new ArrayList<>();
		// The root itself is included, and results come in depth-first pre-order.
		if (art.isInstance(wurzel))
			gefunden.add(art.cast(wurzel));
		if (wurzel instanceof Container behaelter)
			for (Component kind : behaelter.getComponents())
				gefunden.addAll(suchen(kind, art));
		return gefunden;
	}

	/**
	 * Die Texte aller JLabels unter der Wurzel.
	 */
	public static List<String> texte(Component wurzel) {
		// toList returns an unmodifiable list.
		return suchen(wurzel, JLabel.class).stream().map(JLabel::getText).toList();
	}

	/**
	 * Der Ort des Fensters, sobald er dem erwarteten gleicht, höchstens nach zwei Sekunden: X meldet
	 * frühere Verschiebungen verzögert zurück.
	 */
	public static Point ortAbwarten(Window fenster, Point erwartet) throws InterruptedException {
		// At most 40 tries of 50 ms, about 2 seconds. The last location is returned even without a
		// match, so the caller's assertEquals shows the real value.
		for (int i = 0; i < 40 && !fenster.getLocation().equals(erwartet); i++)
			Thread.sleep(50);
		return fenster.getLocation();
	}
}
