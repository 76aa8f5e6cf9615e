package obnora.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bluej.extensions.BlueJ;

import java.awt.font.TextAttribute;
import java.nio.file.Path;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

/**
 * Builds the class card of KlassenElemente for a class and inspects its JLabels. The tests check
 * which attributes, constructors and methods appear under given extension properties, which
 * visibility icons are set, which members are underlined as static, and what text heads the card.
 * Konto comes from the sample project in the default package together with its ctxt file. The
 * nested types here supply an interface, an abstract class, an enum and a generic class.
 */
class KlassenElementeTest {

	interface Form {
	}

	static abstract class Figur {
	}

	enum Farbe {
		ROT
	}

	static class Paar<K, V> {
	}

	@TempDir
	Path ordner;

	@Test
	void attributeNachDenEinstellungen() throws Exception {
		Class<?> konto = TestUmgebung.konto();
		// With the defaults, kontonummer, kontostand and anzahlKonten are listed along with an
		// ellipsis entry, while the String field inhaber and the constant HOECHSTBETRAG stay
		// hidden.
		List<String> einfach = texte(konto);
		assertTrue(einfach.containsAll(List.of("anzahlKonten", "kontonummer", "kontostand", "...")), einfach::toString);
		assertFalse(einfach.contains("inhaber"));
		assertFalse(einfach.contains("HOECHSTBETRAG"));

		// With all attributes, constants and types enabled, each field reads "name : type", arrays
		// as int[], and the ellipsis is gone.
		List<String> alle = texte(konto, "ATTRIBUTE_ALLE=1", "KONSTANTEN_ANZEIGEN=1", "ATTRIBUTE_TYP=1");
		assertTrue(alle.containsAll(List.of("HOECHSTBETRAG : int", "kontostand : double", "inhaber : String",
				"buchungen : int[]")), alle::toString);
		assertFalse(alle.contains("..."));

		// ATTRIBUTE_ANZEIGEN=0 removes even the fields shown by default.
		assertFalse(texte(konto, "ATTRIBUTE_ANZEIGEN=0").contains("kontonummer"));
	}

	@Test
	void methodenUndKonstruktorenNachDenEinstellungen() throws Exception {
		Class<?> konto = TestUmgebung.konto();
		// By default public methods show parameter names without types, the private method buchen
		// is hidden, and constructors are not listed.
		List<String> einfach = texte(konto);
		assertTrue(einfach.containsAll(List.of("einzahlen(betrag)", "ueberweisen(ziel, betrag)", "buchungenGeben()")),
				einfach::toString);
		assertFalse(einfach.contains("buchen(betrag)"));
		assertFalse(einfach.contains("Konto()"));

		List<String> alle = texte(konto, "NICHT_PUBLIC_METHODEN_ANZEIGEN=1", "KONSTRUKTOREN_ANZEIGEN=1",
				"TYPEN_ANZEIGEN=1");
		assertTrue(alle.containsAll(List.of("Konto()", "Konto(int kontonummer, double startguthaben)",
				"buchen(int betrag) : void", "ueberweisen(Konto ziel, int betrag) : Konto")), alle::toString);

		// With parameter names off and types off, the parentheses stay empty.
		assertTrue(texte(konto, "PARAMETERNAMEN_ANZEIGEN=0").contains("ueberweisen()"));

		// eine Klasse ohne ctxt-Datei zeigt ihre Methoden ohne Parameternamen
		assertTrue(texte(Farbe.class, "TYPEN_ANZEIGEN=1").contains("valueOf(String) : Farbe"));
	}

	@Test
	void sichtbarkeitAlsSymbolUndStatischesUnterstrichen() throws Exception {
		// The icon is identified by its ImageIcon description, which ends with the gif name;
		// without the visibility settings an entry carries none.gif.
		List<JLabel> karte = karte(TestUmgebung.konto(), "ATTRIBUTE_SICHTBARKEIT=1", "METHODEN_SICHTBARKEIT=1",
				"NICHT_PUBLIC_METHODEN_ANZEIGEN=1");
		assertTrue(symbol(karte, "kontonummer").endsWith("/private.gif"));
		assertTrue(symbol(karte, "buchen(betrag)").endsWith("/private.gif"));
		assertTrue(symbol(karte, "einzahlen(betrag)").endsWith("/public.gif"));
		assertTrue(symbol(karte(TestUmgebung.konto()), "einzahlen(betrag)").endsWith("/none.gif"));

		// The static field anzahlKonten and the static method anzahlKontenGeben get a one-pixel
		// low underline; an instance field's font has no underline attribute at all, hence null.
		assertEquals(TextAttribute.UNDERLINE_LOW_ONE_PIXEL, schrift(karte, "anzahlKonten"));
		assertEquals(TextAttribute.UNDERLINE_LOW_ONE_PIXEL, schrift(karte, "anzahlKontenGeben()"));
		assertNull(schrift(karte, "kontonummer"));
	}

	@Test
	void stereotypUndKlassenname() throws Exception {
		// The first label is the heading: a stereotype for an interface, an abstract class or an
		// enum, otherwise the binary class name; for Paar it keeps the $ and shows only K.
		assertEquals("<< Schnittstelle >>", texte(Form.class).get(0));
		assertEquals("<< abstrakt >>", texte(Figur.class).get(0));
		assertEquals("<< Aufzählung >>", texte(Farbe.class).get(0));
		assertEquals("KlassenElementeTest$Paar<K>", texte(Paar.class).get(0));
	}

	/**
	 * Die Einträge der Klassenkarte; die Einstellungen in der Expertenansicht, damit jede Kombination
	 * bleibt.
	 */
	private List<JLabel> karte(Class<?> klasse, String... einstellungen) throws Exception {
		// Every call writes a new bluej.properties into the same temporary folder before the
		// settings are added.
		BlueJ bluej = TestUmgebung.bluejGeben(ordner);
		bluej.setExtensionPropertyString("EXPERTEN_ANSICHT", "1");
		// Each argument "KEY=value" is split at = into the property key and its value.
		for (String einstellung : einstellungen)
			bluej.setExtensionPropertyString(einstellung.split("=")[0], einstellung.split("=")[1]);
		// instanzGeben keeps the first Sprachmanager it creates, so the language of every card
		// comes from whichever call ran first.
		KlassenElemente elemente = new KlassenElemente(klasse, new Einstellungen(bluej),
				Sprachmanager.instanzGeben(bluej));
		return TestUmgebung.suchen(elemente.inhaltGeben(), JLabel.class);
	}

	private List<String> texte(Class<?> klasse, String... einstellungen) throws Exception {
		return karte(klasse, einstellungen).stream().map(JLabel::getText).toList();
	}

	private JLabel eintrag(List<JLabel> karte, String text) {
		return karte.stream().filter(l -> l.getText().equals(text)).findFirst().orElseThrow();
	}

	private String symbol(List<JLabel> karte, String text) {
		return ((ImageIcon) eintrag(karte, text).getIcon()).getDescription();
	}

	/**
	 * Reads the UNDERLINE attribute of the label's font, which is null when none is set.
	 */
	private Object schrift(List<JLabel> karte, String text) {
		return eintrag(karte, text).getFont().getAttributes().get(TextAttribute.UNDERLINE);
	}
}
