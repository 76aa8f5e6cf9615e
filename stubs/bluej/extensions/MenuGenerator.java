/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

import javax.swing.JMenuItem;

/**
 * Liefert die Einträge, die eine Erweiterung in das Kontextmenü einer Klasse stellt.
 */
public abstract class MenuGenerator {

	/**
	 * Gibt den Eintrag für das Kontextmenü der Klasse zurück, bevor das Menü gezeigt wird.
	 */
	public abstract JMenuItem getClassMenuItem(BClass bClass);

	/**
	 * Meldet, für welche Klasse das Menü mit dem Eintrag gleich gezeigt wird.
	 */
	public abstract void notifyPostClassMenu(BClass bClass, JMenuItem menuItem);
}
