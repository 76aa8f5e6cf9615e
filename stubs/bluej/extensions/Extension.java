/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

import java.net.URL;

/**
 * Die Klasse, von der die Hauptklasse einer Erweiterung erbt.
 */
public abstract class Extension {

	public abstract boolean isCompatible();

	public abstract void startup(BlueJ bluej);

	public abstract String getName();

	public abstract String getVersion();

	public abstract String getDescription();

	public abstract URL getURL();
}
