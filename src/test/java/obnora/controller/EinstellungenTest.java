/*
 * Tests Einstellungen through its Swing panel. In the simple view a slider with positions 0 to 3
 * selects preset combinations of ten display flags; in the expert view individual check boxes set
 * them. Each test writes a fresh bluej.properties into a temporary folder, and a second
 * Einstellungen built on the same file shows what was persisted.
 */
package obnora.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bluej.extensions.BlueJ;

import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

class EinstellungenTest {

	/**
	 * Die Vorgaben der Stellungen 0 bis 3, in der Reihenfolge von werte().
	 */
	private static final boolean[][] VORGABEN = {
			{ true, false, false, false, false, false, true, false, false, false },
			{ true, false, false, true, false, false, true, false, true, true },
			{ true, true, false, true, false, false, false, true, false, true },
			{ true, true, true, true, false, true, true, true, false, true } };

	@TempDir
	Path ordner;

	@Test
	void schiebereglerSpeichertVorgabeUndFindetSieWieder() throws Exception {
		Einstellungen einstellungen = new Einstellungen(TestUmgebung.bluejGeben(ordner));
		for (int stellung : new int[] { 3, 2, 1, 0 }) {
			regler(einstellungen).setValue(stellung);

			// A new BlueJ reads the same file again, so matching values prove that moving the
			// slider alone stored the preset, without any saveValues call.
			Einstellungen neu = new Einstellungen(new BlueJ(ordner.resolve("bluej.properties").toFile()));
			assertEquals(stellung, regler(neu).getValue());
			assertArrayEquals(VORGABEN[stellung], werte(neu), "Stellung " + stellung);
		}
	}

	@Test
	void expertenansichtSpeichertUndSetztNeuesPanel() throws Exception {
		BlueJ bluej = TestUmgebung.bluejGeben(ordner);
		Einstellungen einfach = new Einstellungen(bluej);
		regler(einfach).setValue(2);

		// Clicking the expert box makes Einstellungen register a new instance as preference
		// generator, whose panel has check boxes and no slider; its boxes start from the flags of
		// position 2, so the types box is already selected.
		kaestchen(einfach, "Expertenansicht").doClick();
		Einstellungen experte = (Einstellungen) bluej.getPreferenceGenerator();
		assertNotSame(einfach, experte);
		assertEquals("1", bluej.getExtensionPropertyString("EXPERTEN_ANSICHT", "0"));
		assertTrue(TestUmgebung.suchen(experte.getPanel(), JSlider.class).isEmpty());
		assertTrue(kaestchen(experte, "Datentypen anzeigen").isSelected());

		// Switching back rebuilds the simple view, and its slider stands again at the position
		// stored before.
		kaestchen(experte, "Expertenansicht").doClick();
		assertEquals(2, regler((Einstellungen) bluej.getPreferenceGenerator()).getValue());
	}

	@Test
	void kombinationOhneVorgabeWirdVorgabeNull() throws Exception {
		BlueJ bluej = TestUmgebung.bluejGeben(ordner);
		// TYPEN_ANZEIGEN=1 with every other flag at its default matches none of the four rows, so
		// the constructor falls back to position 0 and writes its value back: the last assertion
		// reads "0".
		bluej.setExtensionPropertyString("TYPEN_ANZEIGEN", "1");

		Einstellungen einstellungen = new Einstellungen(bluej);
		assertEquals(0, regler(einstellungen).getValue());
		assertArrayEquals(VORGABEN[0], werte(einstellungen));
		assertEquals("0", bluej.getExtensionPropertyString("TYPEN_ANZEIGEN", "1"));
	}

	@Test
	void umgekehrteKaestchenSpeichernDenUmgekehrtenWert() throws Exception {
		BlueJ bluej = TestUmgebung.bluejGeben(ordner);
		// The expert view keeps free combinations; these two boxes are inverted, so selecting
		// "keine Attribute" stores ATTRIBUTE_ANZEIGEN=0 and clearing "nur einfache Datentypen"
		// stores ATTRIBUTE_ALLE=1.
		bluej.setExtensionPropertyString("EXPERTEN_ANSICHT", "1");
		Einstellungen einstellungen = new Einstellungen(bluej);
		kaestchen(einstellungen, "keine Attribute").setSelected(true);
		kaestchen(einstellungen, "nur einfache Datentypen").setSelected(false);

		einstellungen.saveValues();
		assertEquals("0", bluej.getExtensionPropertyString("ATTRIBUTE_ANZEIGEN", "1"));
		assertEquals("1", bluej.getExtensionPropertyString("ATTRIBUTE_ALLE", "0"));
		Einstellungen neu = new Einstellungen(bluej);
		assertFalse(neu.attributeAnzeigen());
		assertTrue(neu.attributeAlle());
	}

	/**
	 * get(0) throws when the panel has no slider, as in the expert view.
	 */
	private JSlider regler(Einstellungen einstellungen) {
		return TestUmgebung.suchen(einstellungen.getPanel(), JSlider.class).get(0);
	}

	/**
	 * Finds a check box by its German label; orElseThrow fails the test when no box has that text.
	 */
	private JCheckBox kaestchen(Einstellungen einstellungen, String text) {
		return TestUmgebung.suchen(einstellungen.getPanel(), JCheckBox.class).stream()
				.filter(k -> k.getText().equals(text)).findFirst().orElseThrow();
	}

	/**
	 * The order of the flags matches the columns of VORGABEN.
	 */
	private boolean[] werte(Einstellungen e) {
		return new boolean[] { e.attributeAnzeigen(), e.attributeTyp(), e.attributeAlle(), e.attributeSichtbarkeit(),
				e.konstantenAnzeigen(), e.konstruktorenAnzeigen(), e.parameternamenAnzeigen(), e.typenAnzeigen(),
				e.nichtPublicMethodenAnzeigen(), e.methodenSichtbarkeit() };
	}
}
