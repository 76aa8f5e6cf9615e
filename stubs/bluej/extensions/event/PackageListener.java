/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions.event): BlueJ ist das Wirtsprogramm
 * und wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions.event;

/**
 * Wird benachrichtigt, wenn BlueJ ein Paket öffnet oder schließt.
 */
public interface PackageListener {

	void packageOpened(PackageEvent event);

	void packageClosing(PackageEvent event);
}
