/*
 * Tests how MethodenAufbereiter formats parameter lists and return types, taking parameter names
 * from a BlueJ ctxt file given by URI and type names from reflection.
 */
package obnora.controller.aufbereiter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

class MethodenAufbereiterTest {

	@Test
	void parameternamenAusDerCtxtDatei(@TempDir Path ordner) throws Exception {
		Class<?> konto = TestUmgebung.konto();
		// wie BlueJ sie schreibt: params vor target, leer bei einem Konstruktor ohne Parameter
		Path datei = ordner.resolve("Konto.ctxt");
		// Each commentN.params lists names separated by escaped spaces and pairs with
		// commentN.target, the signature; einzahlen has no entry.
		Files.write(datei, List.of("#BlueJ class context", "comment0.params=", "comment0.target=Konto()",
				"comment1.params=ziel\\ betrag", "comment1.target=Konto\\ ueberweisen(Konto,\\ int)", "numComments=2"));
		URI ctxt = datei.toUri();

		MethodenAufbereiter ueberweisen = new MethodenAufbereiter(konto.getMethod("ueberweisen", konto, int.class), ctxt);
		// With the first flag on, types precede the names from the file; with it off, only the
		// names remain.
		assertEquals("Konto ziel, int betrag", ueberweisen.parameterGeben(true, true));
		assertEquals("ziel, betrag", ueberweisen.parameterGeben(false, true));
		assertEquals("", new MethodenAufbereiter(konto.getConstructor(), ctxt).parameterGeben(true, true));

		// Without a ctxt entry the type is still shown, but the form without types is empty.
		MethodenAufbereiter ohneEintrag = new MethodenAufbereiter(konto.getMethod("einzahlen", int.class), ctxt);
		assertEquals("int", ohneEintrag.parameterGeben(true, true));
		assertEquals("", ohneEintrag.parameterGeben(false, true));
	}

	@Test
	void typenOhnePaketUndArrayLesbar() throws Exception {
		Class<?> konto = TestUmgebung.konto();
		// This ctxt file is the one beside Konto in the test resources.
		URI ctxt = konto.getResource("/Konto.ctxt").toURI();
		assertEquals("String[]", new MethodenAufbereiter(konto.getMethod("buchungenGeben"), ctxt).rueckgabetypGeben());
		assertEquals("Konto",
				new MethodenAufbereiter(konto.getMethod("ueberweisen", konto, int.class), ctxt).rueckgabetypGeben());

		// A generic method of this test class: its type keeps the argument, List<String>, both as
		// return type and in parameterGeben(true, false).
		MethodenAufbereiter generisch = new MethodenAufbereiter(
				MethodenAufbereiterTest.class.getDeclaredMethod("namen", List.class), ctxt);
		assertEquals("List<String>", generisch.rueckgabetypGeben());
		assertEquals("List<String>", generisch.parameterGeben(true, false));
	}

	static List<String> namen(List<String> liste) {
		return liste;
	}
}
