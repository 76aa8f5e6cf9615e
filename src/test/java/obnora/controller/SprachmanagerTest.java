/*
 * Checks that Sprachmanager loads the properties file named by bluej.language, falls back to
 * English for a language without a file, and that the German and English files define the same
 * keys.
 */
package obnora.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

class SprachmanagerTest {

	@TempDir
	Path ordner;

	@Test
	void spracheKommtAusBlueJsEigenschaftSonstEnglisch() throws Exception {
		assertEquals("Dokumentation", text("german"));
		assertEquals("Documentation", text("english"));
		// swedish has no file, so the constructor's second lookup loads the English texts.
		assertEquals("Documentation", text("swedish"));
	}

	@Test
	void beideSprachdateienHabenDieselbenSchluessel() throws Exception {
		// Equal key sets ensure that no text exists in only one language, where stringGeben would
		// return null.
		assertEquals(sprachdatei("german").stringPropertyNames(), sprachdatei("english").stringPropertyNames());
	}

	private String text(String sprache) throws Exception {
		// The constructor is called directly instead of instanzGeben, so each language gets its
		// own fresh instance.
		return new Sprachmanager(TestUmgebung.bluejGeben(ordner, "bluej.language=" + sprache))
				.stringGeben("obnora.dokumentation");
	}

	private Properties sprachdatei(String sprache) throws Exception {
		Properties texte = new Properties();
		try (Reader leser = new InputStreamReader(
				Sprachmanager.class.getResourceAsStream("/res/sprache_" + sprache + ".properties"),
				StandardCharsets.UTF_8)) {
			texte.load(leser);
		}
		return texte;
	}
}
