/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

/**
 * Eine Klasse des geöffneten BlueJ-Projekts.
 */
public class BClass {

	private final Class<?> klasse;

	/**
	 * @param klasse die übersetzte Klasse, geladen aus dem Projektordner.
	 */
	public BClass(Class<?> klasse) {
		this.klasse = klasse;
	}

	/**
	 * Gibt die übersetzte Klasse zurück.
	 */
	public Class<?> getJavaClass() throws ProjectNotOpenException, ClassNotFoundException {
		// Never throws here, unlike BlueJ.
		return klasse;
	}
}
