/*
 * Opens Anzeigefeld windows for the sample class and checks that they stay on screen, follow a
 * drag on their banner, and close from the banner's last image. It also checks that the
 * documentation entry opens the page with the browser commands from bluej.properties, and that it
 * is left out for a class without a doc page. Every window left open is disposed after each test.
 */
package obnora.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import obnora.TestUmgebung;

class AnzeigefeldTest {

	/**
	 * A nested interface without a doc page, for the last test.
	 */
	interface OhneDoku {
	}

	@TempDir
	Path ordner;

	@AfterEach
	void fensterSchliessen() {
		for (Window fenster : Window.getWindows())
			fenster.dispose();
	}

	@Test
	void karteBleibtAufDemBildschirmFolgtDemBannerUndSchliesst() throws Exception {
		Dimension bildschirm = Toolkit.getDefaultToolkit().getScreenSize();
		// A position beyond the bottom right corner is clamped so the window ends at the right
		// edge and one pixel above the bottom: on a 1920 by 1080 screen a 300 by 400 window lands
		// at 1620, 679.
		Anzeigefeld unten = new Anzeigefeld(bildschirm.width + 50, bildschirm.height + 50, TestUmgebung.konto(),
				TestUmgebung.bluejGeben(ordner));
		assertTrue(unten.isShowing());
		Point untenErwartet = new Point(bildschirm.width - unten.getWidth(), bildschirm.height - unten.getHeight() - 1);
		assertEquals(untenErwartet, TestUmgebung.ortAbwarten(unten, untenErwartet));
		// Negative coordinates are clamped to the top left corner.
		Anzeigefeld oben = new Anzeigefeld(-50, -50, TestUmgebung.konto(), TestUmgebung.bluejGeben(ordner));
		assertEquals(new Point(0, 0), TestUmgebung.ortAbwarten(oben, new Point(0, 0)));

		JComponent banner = (JComponent) ((Container) oben.getContentPane()).getComponent(0);
		// A move at 10,5 inside the banner, then a drag whose screen point is 300,200, places the
		// window at that point minus the grab offset: 290,195.
		banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 10, 5, 0, false,
				MouseEvent.NOBUTTON));
		banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 5,
				300, 200, 0, false, MouseEvent.NOBUTTON));
		assertEquals(new Point(290, 195), TestUmgebung.ortAbwarten(oben, new Point(290, 195)));

		List<JLabel> bannerBilder = TestUmgebung.suchen(banner, JLabel.class);
		// The last label of the banner acts as the close image; a click disposes the window, so it
		// is no longer displayable.
		klicken(bannerBilder.get(bannerBilder.size() - 1));
		assertFalse(oben.isDisplayable());
	}

	@Test
	void dokumentationOeffnetMitBlueJsBrowserbefehlen() throws Exception {
		// Each command gets the page URL in place of $; the first command exits with 1, yet the
		// second is still started, and both receive the page.
		Anzeigefeld karte = new Anzeigefeld(100, 100, TestUmgebung.konto(), TestUmgebung.bluejGeben(ordner,
				"browserCmd1=" + befehl("erster", 1) + " $", "browserCmd2=" + befehl("zweiter", 0) + " $"));
		klicken(TestUmgebung.suchen(karte, JLabel.class).stream().filter(l -> "Dokumentation".equals(l.getText()))
				.findFirst().orElseThrow());

		String seite = TestUmgebung.konto().getResource("/doc/Konto.html").toURI().toString();
		// erster.txt is read without waiting, so the first command has finished by the time the
		// click returns.
		assertEquals(seite, Files.readString(ordner.resolve("erster.txt")).trim());
		// browserCmd2 wird gestartet, aber nicht abgewartet
		Path zweiter = ordner.resolve("zweiter.txt");
		// Polls up to 100 times every 50 ms, five seconds in all, for the second file.
		for (int i = 0; i < 100 && !Files.exists(zweiter); i++)
			Thread.sleep(50);
		assertEquals(seite, Files.readString(zweiter).trim());
	}

	@Test
	void ohneDokuSeiteKeinDokumentationsfeld() throws Exception {
		Anzeigefeld karte = new Anzeigefeld(100, 100, OhneDoku.class, TestUmgebung.bluejGeben(ordner));
		assertFalse(TestUmgebung.texte(karte).contains("Dokumentation"));
	}

	/**
	 * Ein Browserbefehl, der sein Argument in &lt;name&gt;.txt schreibt und mit dem Code endet.
	 */
	private Path befehl(String name, int code) throws Exception {
		Path skript = ordner.resolve(name + ".sh");
		Path zwischen = ordner.resolve(name + ".tmp");
		// The script writes a .tmp file and then moves it, so the polling never sees a
		// half-written .txt.
		Files.writeString(skript, "#!/bin/sh\necho \"$1\" > " + zwischen + " && mv " + zwischen + " "
				+ ordner.resolve(name + ".txt") + "\nexit " + code + "\n");
		skript.toFile().setExecutable(true);
		return skript;
	}

	private void klicken(JLabel feld) {
		// A synthetic left click with click count 1, sent straight to the label's listeners.
		feld.dispatchEvent(new MouseEvent(feld, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}
}
