/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

/**
 * Das Projekt der angesprochenen Klasse ist nicht mehr geöffnet.
 */
public class ProjectNotOpenException extends Exception {
}
