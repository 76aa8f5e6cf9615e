package obnora;

import bluej.extensions.BlueJ;
import bluej.extensions.Extension;
import bluej.extensions.event.PackageEvent;
import bluej.extensions.event.PackageListener;

import java.net.MalformedURLException;
import java.net.URL;

import obnora.controller.Einstellungen;
import obnora.controller.Sprachmanager;
import obnora.view.MenueEintrag;

/**
 * Die Erweiterungsklasse des BlueJ-Plugins Obnora.
 * 
 * Hier wird als erstes die Erweiterung selbst als PackageListener registriert, dessen
 * Methoden auf das Ereignis eines geöffnetes oder geschlossenen Paketes reagieren.
 * 
 * Über eine Instanz der Klasse MenueEintrag wird der Menue Eintrag im BlueJ Kontext menue hinzugefügt.
 */

public class Obnora extends Extension implements PackageListener {
	
	/**
	 * Only assigned in startup, so getName and getDescription depend on startup having run before
	 * they are called.
	 */
	private Sprachmanager sprachmanager;
	
	public Obnora() {
	}
	
	
	//--- Hauptmethode
	public static void main(String[] args) {
	}
	
	
	//--- extension methods ---
	
	public void startup(final BlueJ bluej) {
		// The extension registers itself so BlueJ calls packageOpened and packageClosing, which
		// currently do nothing.
		bluej.addPackageListener(this);
		
		MenueEintrag kontextMenue = new MenueEintrag(bluej); 
		bluej.setMenuGenerator(kontextMenue);
		
		Einstellungen einstellungen = new Einstellungen(bluej);
		bluej.setPreferenceGenerator(einstellungen);
		
		// Shared instance, also fetched by Einstellungen, so all text comes from the same language
		// source.
		sprachmanager = Sprachmanager.instanzGeben(bluej);
	}
	
	//--- PackageListener methods ---
	
	public void packageOpened(PackageEvent ev) {
	}
	
	public void packageClosing(PackageEvent ev) {
	}
	
	/**
	 * Always true: no BlueJ version is rejected.
	 */
	public boolean isCompatible() {
		return true;
	}
	
	public String getVersion() {
		return "2008.07.01 (beta)";
	}


	public String getName() {
		return sprachmanager.stringGeben("obnora.name");
	}


	public String getDescription() {
		return sprachmanager.stringGeben("obnora.beschreibung");
	}
	
	/**
	 * Returns null if the fixed address cannot be parsed as a URL.
	 */
	public URL getURL() {
		try {
			return new URL("http://obnora.example");
		}
		catch(MalformedURLException e) {
			return null;
		}
	}
}
