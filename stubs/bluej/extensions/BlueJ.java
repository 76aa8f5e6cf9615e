/*
 * Stellvertreter für BlueJs Erweiterungs-API (bluej.extensions): BlueJ ist das Wirtsprogramm und
 * wird hier nicht nachgebaut. Nur die Teile, die Obnora und der Start in stubs/ aufrufen.
 */
package bluej.extensions;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import bluej.extensions.event.PackageListener;

/**
 * Das Objekt, das BlueJ einer Erweiterung beim Start übergibt.
 * 
 * BlueJs Eigenschaften (bluej.language, bluej.editor.fontsize, browserCmd1, browserCmd2) kommen
 * aus einer Properties-Datei; die Eigenschaften der Erweiterung stehen mit dem Präfix
 * "extensions." in derselben Datei und werden bei jeder Änderung zurückgeschrieben, wie BlueJ sie
 * in der bluej.properties des Benutzers hält.
 */
public class BlueJ {

	private static final String ERWEITERUNG = "extensions.";

	private final File datei;
	private final Properties eigenschaften = new Properties();
	private final List<PackageListener> paketBeobachter = new ArrayList<>();

	private MenuGenerator menuGenerator;
	private PreferenceGenerator preferenceGenerator;
	private Consumer<PreferenceGenerator> einstellungenBeobachter = generator -> {};

	/**
	 * @param datei die Properties-Datei; fehlt sie, wird sie beim ersten Schreiben angelegt.
	 */
	public BlueJ(File datei) {
		this.datei = datei;
		if (datei.exists()) {
			try (Reader leser = Files.newBufferedReader(datei.toPath(), StandardCharsets.UTF_8)) {
				eigenschaften.load(leser);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void addPackageListener(PackageListener listener) {
		paketBeobachter.add(listener);
	}

	/**
	 * Für den Start: die Beobachter, denen er das Öffnen und Schließen des Pakets meldet.
	 */
	public List<PackageListener> getPackageListeners() {
		return paketBeobachter;
	}

	public void setMenuGenerator(MenuGenerator generator) {
		menuGenerator = generator;
	}

	public MenuGenerator getMenuGenerator() {
		return menuGenerator;
	}

	public void setPreferenceGenerator(PreferenceGenerator generator) {
		preferenceGenerator = generator;
		einstellungenBeobachter.accept(generator);
	}

	public PreferenceGenerator getPreferenceGenerator() {
		return preferenceGenerator;
	}

	/**
	 * Für den Start: erfährt von jedem neu gesetzten PreferenceGenerator, damit ein offener
	 * Einstellungsdialog dessen Panel zeigt.
	 */
	public void einstellungenBeobachten(Consumer<PreferenceGenerator> beobachter) {
		einstellungenBeobachter = beobachter;
	}

	public String getBlueJPropertyString(String property, String def) {
		return eigenschaften.getProperty(property, def);
	}

	public String getExtensionPropertyString(String property, String def) {
		// All extensions share the one "extensions." prefix here, whereas BlueJ also puts the
		// extension's name into the key.
		return eigenschaften.getProperty(ERWEITERUNG + property, def);
	}

	public void setExtensionPropertyString(String property, String value) {
		eigenschaften.setProperty(ERWEITERUNG + property, value);
		try (Writer schreiber = Files.newBufferedWriter(datei.toPath(), StandardCharsets.UTF_8)) {
			eigenschaften.store(schreiber, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
