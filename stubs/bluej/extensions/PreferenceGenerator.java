/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

import javax.swing.JPanel;

/**
 * Die Seite einer Erweiterung im Einstellungsdialog von BlueJ.
 */
public interface PreferenceGenerator {

	/**
	 * Gibt das Panel zurück, das der Einstellungsdialog zeigt.
	 */
	JPanel getPanel();

	/**
	 * Wird gerufen, wenn der Dialog mit OK geschlossen wird.
	 */
	void saveValues();

	/**
	 * Wird gerufen, wenn der Dialog geöffnet wird.
	 */
	void loadValues();
}
