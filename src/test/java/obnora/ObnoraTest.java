/*
 * Checks that starting the extension against a BlueJ instance registers the extension itself as
 * the only package listener, a MenueEintrag as menu generator and an Einstellungen as preference
 * generator. It also checks the name, description, version and URL the extension reports.
 */
package obnora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bluej.extensions.BlueJ;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.controller.Einstellungen;
import obnora.view.MenueEintrag;

class ObnoraTest {

	@Test
	void startupMeldetPaketbeobachterMenueUndEinstellungenAn(@TempDir Path ordner) throws Exception {
		BlueJ bluej = TestUmgebung.bluejGeben(ordner);
		Obnora obnora = new Obnora();

		assertTrue(obnora.isCompatible());
		// The registrations asserted below are made by startup, so they are read only after it
		// returns; isCompatible is asked first, in the same order the launcher in stubs uses.
		obnora.startup(bluej);

		assertEquals(List.of(obnora), bluej.getPackageListeners());
		assertInstanceOf(MenueEintrag.class, bluej.getMenuGenerator());
		assertInstanceOf(Einstellungen.class, bluej.getPreferenceGenerator());
		assertEquals("Obnora", obnora.getName());
		assertEquals("Zeigt eine Klasse als Klassenkarte im UML-Stil: Attribute, Konstruktoren und Methoden.",
				obnora.getDescription());
		assertEquals("2008.07.01 (beta)", obnora.getVersion());
		assertEquals("http://obnora.example", obnora.getURL().toString());
	}
}
