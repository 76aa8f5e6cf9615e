/*
 * Checks the class context menu entry of MenueEintrag: its text, its 16-pixel icon, and that
 * choosing it opens a class card whose left edge is at the pointer and whose vertical middle is
 * level with it. This holds both after a mouse press on the entry and when the entry is chosen by
 * keyboard with the pointer merely resting there.
 */
package obnora.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bluej.extensions.BClass;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

class MenueEintragTest {

	@AfterEach
	void fensterSchliessen() {
		for (Window fenster : Window.getWindows())
			fenster.dispose();
	}

	@Test
	void eintragOeffnetKlassenkarteAnDerMausposition(@TempDir Path ordner) throws Exception {
		MenueEintrag generator = new MenueEintrag(TestUmgebung.bluejGeben(ordner));
		BClass konto = new BClass(TestUmgebung.konto());

		JMenuItem eintrag = generator.getClassMenuItem(konto);
		assertEquals("Obnora", eintrag.getText());
		assertEquals(16, eintrag.getIcon().getIconWidth());
		// notifyPostClassMenu is called as the launcher calls it, after the item is built and
		// before it is chosen.
		generator.notifyPostClassMenu(konto, eintrag);
		JFrame menue = new JFrame();
		menue.add(eintrag);
		menue.pack();
		menue.setVisible(true);
		// The press carries the screen point 200,300, which the card takes as its position;
		// doClick then fires the action.
		eintrag.dispatchEvent(new MouseEvent(eintrag, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 2,
				200, 300, 1, false, MouseEvent.BUTTON1));
		eintrag.doClick();

		Anzeigefeld karte = offeneKarte();
		// For example, a card 400 pixels high opens at 200,100.
		Point erwartet = new Point(200, 300 - karte.getHeight() / 2);
		assertEquals(erwartet, TestUmgebung.ortAbwarten(karte, erwartet));
		assertTrue(TestUmgebung.texte(karte).containsAll(List.of("Konto", "kontonummer", "einzahlen(betrag)")));
	}

	@Test
	void eintragPerTastaturOeffnetKlassenkarteAmMauszeiger(@TempDir Path ordner) throws Exception {
		MenueEintrag generator = new MenueEintrag(TestUmgebung.bluejGeben(ordner));
		BClass konto = new BClass(TestUmgebung.konto());
		JMenuItem eintrag = generator.getClassMenuItem(konto);
		generator.notifyPostClassMenu(konto, eintrag);
		// Without a press the entry uses the current pointer, so a Robot moves it to 300,200 and
		// the sleep gives the system time to report the move.
		new Robot().mouseMove(300, 200);
		Thread.sleep(200);

		eintrag.doClick();

		Anzeigefeld karte = offeneKarte();
		Point erwartet = new Point(300, 200 - karte.getHeight() / 2);
		assertEquals(erwartet, TestUmgebung.ortAbwarten(karte, erwartet));
	}

	private static Anzeigefeld offeneKarte() {
		// Returns the first showing Anzeigefeld among all windows, failing when none is open.
		return (Anzeigefeld) Arrays.stream(Window.getWindows())
				.filter(fenster -> fenster instanceof Anzeigefeld && fenster.isShowing()).findFirst().orElseThrow();
	}
}
