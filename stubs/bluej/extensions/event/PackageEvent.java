/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions.event): BlueJ ist das Wirtsprogramm
 * und wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions.event;

/**
 * Ein Paket wurde geöffnet oder wird geschlossen.
 */
public class PackageEvent {
}
