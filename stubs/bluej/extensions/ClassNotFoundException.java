/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

/**
 * Die angesprochene Klasse gibt es nicht (mehr) im Projekt.
 */
public class ClassNotFoundException extends Exception {
}
