/*
 * Shows the extension's display settings in BlueJ's preferences dialog and stores them as
 * extension properties holding "1" or "0". The constructor loads the stored strings into boolean
 * fields, then builds one of two panels: an expert panel of individual checkboxes, or a simple
 * panel whose slider picks one of four fixed presets. Checkboxes hold the editing state and the
 * boolean fields hold the read state: saveValues writes the checkboxes out, loadValues reads the
 * booleans back, and the getters answer only from the booleans. Toggling the expert checkbox
 * saves, then registers a fresh instance that builds the other panel type from the saved values.
 */
package obnora.controller;

import bluej.extensions.BlueJ;
import bluej.extensions.PreferenceGenerator;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Einstellungen implements PreferenceGenerator {
	
	private Sprachmanager sprachmanager;
	
	/**
	 * Root panel handed to BlueJ by getPanel; whichever of expertenPanel or einfachesPanel runs
	 * assigns it.
	 */
	private JPanel klassenkartenEinstellungenPanel;
	
	private JPanel einstellungenPanel;
	private JPanel attributEinstellungenPanel;
	private JPanel methodenEinstellungenPanel;
    /**
     * Used for every property read and write, and to register a replacement instance when the view
     * mode changes.
     */
    private BlueJ bluejInstanz;
    
    private boolean expertenansicht;
    
    /**
     * Boolean copies of the stored properties; they change only when loadValues runs, not when a
     * checkbox is clicked.
     */
    private boolean attributeAnzeigen;
    private boolean attributeTyp;
    private boolean attributeAlle;
    private boolean attributeSichtbarkeit;
    private boolean konstantenAnzeigen;

    private boolean konstruktorenAnzeigen;
    private boolean parameternamenAnzeigen;
    private boolean typenAnzeigen;
    private boolean nichtPublicMethodenAnzeigen;
    private boolean methodenSichtbarkeit;
    
	/**
	 * Created by whichever panel builder runs; saveValues reads it, so a panel must be built
	 * before saveValues is called.
	 */
	private JCheckBox cbExpertenAnsicht;
    
    /**
     * Created in checkBoxenErzeugen for both views; in the simple view none of them is added to a
     * panel, and they only carry the slider's preset to saveValues.
     */
    private JCheckBox cbAttributeAnzeigen;
    private JCheckBox cbAttributeTyp;
    private JCheckBox cbAttributeAlle;
    private JCheckBox cbAttributeSichtbarkeit;
    private JCheckBox cbKonstantenAnzeigen;
    
    private JCheckBox cbKonstruktorenAnzeigen;
    private JCheckBox cbParameternamenAnzeigen;
    private JCheckBox cbTypenAnzeigen;
    private JCheckBox cbNichtPublicMethodenAnzeigen;
    private JCheckBox cbMethodenSichtbarkeit;
    
    /**
     * Exists only in the simple view; positions 0 to 3 map to the presets in sliderStellungGeben
     * and sliderStellungSpeichern.
     */
    private JSlider slider;
    
    /**
     * BlueJ's editor font size, read once in the constructor and never written back.
     */
    private int schriftgroesse = 0;
	
	public Einstellungen(BlueJ bluej) {
		bluejInstanz = bluej;
		sprachmanager = Sprachmanager.instanzGeben(bluej);
		// The property defaults to "12"; a value that is not a plain integer makes parseInt throw
		// NumberFormatException, and the constructor fails.
		schriftgroesse = Integer.parseInt(bluej.getBlueJPropertyString("bluej.editor.fontsize", "12"));
		
		// Has to run before a panel is built, because both builders take the expert flag and the
		// initial checkbox states from these fields.
		loadValues();
		
		// Both branches leave klassenkartenEinstellungenPanel set, so getPanel never returns null
		// after construction.
		if(expertenansicht) 
			expertenPanel();
		else
			einfachesPanel();
	}
	
    /** 
     * Gibt ein JPanel mit den aktuellen Einstellungen zur Obnora zurück.
     */
	public JPanel getPanel() {
		// Returns the panel built in the constructor; repeated calls return the same instance.
		return klassenkartenEinstellungenPanel;
	}
	
	/** 
	 * Speichert die Werte der Einstellungen in den Erweiterungseigenschaften von BlueJ.
	 */
	public void saveValues() {
		// Each value goes through wertGeben(boolean) as "1" or "0"; EXPERTEN_ANSICHT is taken from
		// the checkbox as it currently stands.
		bluejInstanz.setExtensionPropertyString("EXPERTEN_ANSICHT", wertGeben(cbExpertenAnsicht.isSelected()));
		// Stored inverted because cbAttributeAnzeigen is created with !attributeAnzeigen: a
		// checked box is saved as "0", so attributeAnzeigen is false after loadValues.
		bluejInstanz.setExtensionPropertyString("ATTRIBUTE_ANZEIGEN", wertGeben(
				!cbAttributeAnzeigen.isSelected()));
		bluejInstanz.setExtensionPropertyString("ATTRIBUTE_TYP", wertGeben(cbAttributeTyp.isSelected()));
		// Also inverted, matching checkBoxenErzeugen, which creates cbAttributeAlle with
		// !attributeAlle; a checked box stores "0".
		bluejInstanz.setExtensionPropertyString("ATTRIBUTE_ALLE", wertGeben(!cbAttributeAlle.isSelected()));
		bluejInstanz.setExtensionPropertyString("ATTRIBUTE_SICHTBARKEIT", wertGeben(
				cbAttributeSichtbarkeit.isSelected()));
		bluejInstanz.setExtensionPropertyString("KONSTANTEN_ANZEIGEN", wertGeben(
				cbKonstantenAnzeigen.isSelected()));
		
		bluejInstanz.setExtensionPropertyString("KONSTRUKTOREN_ANZEIGEN", wertGeben(
				cbKonstruktorenAnzeigen.isSelected()));
		bluejInstanz.setExtensionPropertyString("PARAMETERNAMEN_ANZEIGEN", wertGeben(
				cbParameternamenAnzeigen.isSelected()));
		bluejInstanz.setExtensionPropertyString("TYPEN_ANZEIGEN", wertGeben(
				cbTypenAnzeigen.isSelected()));
		bluejInstanz.setExtensionPropertyString("NICHT_PUBLIC_METHODEN_ANZEIGEN", wertGeben(
				cbNichtPublicMethodenAnzeigen.isSelected()));
		bluejInstanz.setExtensionPropertyString("METHODEN_SICHTBARKEIT", wertGeben(
				cbMethodenSichtbarkeit.isSelected()));
	}
	
	/** 
	 * Lädt die Werte der Einstellungen aus den Erweiterungseigenschaften von BlueJ.
	 */
	public void loadValues() {
		// Only the boolean fields are refreshed here, not the checkboxes. The defaults set
		// ATTRIBUTE_ANZEIGEN and PARAMETERNAMEN_ANZEIGEN to "1" and everything else to "0", which
		// is exactly slider preset 0.
		expertenansicht = wertGeben(
				bluejInstanz.getExtensionPropertyString("EXPERTEN_ANSICHT", "0"));
		attributeAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("ATTRIBUTE_ANZEIGEN", "1"));
		attributeTyp = wertGeben(
				bluejInstanz.getExtensionPropertyString("ATTRIBUTE_TYP", "0"));
		attributeAlle = wertGeben(
				bluejInstanz.getExtensionPropertyString("ATTRIBUTE_ALLE", "0"));
		attributeSichtbarkeit = wertGeben(
				bluejInstanz.getExtensionPropertyString("ATTRIBUTE_SICHTBARKEIT", "0"));
		konstantenAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("KONSTANTEN_ANZEIGEN", "0"));
		konstruktorenAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("KONSTRUKTOREN_ANZEIGEN", "0"));
		parameternamenAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("PARAMETERNAMEN_ANZEIGEN", "1"));
		typenAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("TYPEN_ANZEIGEN", "0"));
		nichtPublicMethodenAnzeigen = wertGeben(
				bluejInstanz.getExtensionPropertyString("NICHT_PUBLIC_METHODEN_ANZEIGEN", "0"));
		methodenSichtbarkeit = wertGeben(
				bluejInstanz.getExtensionPropertyString("METHODEN_SICHTBARKEIT", "0"));
	}
	
	/** 
     * Gibt zurück, ob Attribute angezeigt werden sollen oder nicht.
     */
	public boolean attributeAnzeigen() { return attributeAnzeigen; }
	
	/** 
     * Gibt zurück, ob der Datentyp der Attribute angezeigt werden soll oder nicht.
     */
	public boolean attributeTyp() { return attributeTyp; }
	
	/** 
     * Gibt zurück, ob alle Attribute, auch solche mit komplizierten Datentypen, angezeigt werden sollen.
     */
	public boolean attributeAlle() { return attributeAlle; }
	
	/** 
     * Gibt zurück, ob die Sichtbarkeit der Attribute angezeigt werden soll oder nicht.
     */
	public boolean attributeSichtbarkeit() { return attributeSichtbarkeit; }
	
	/** 
     * Gibt zurück, ob Konstanten angezeigt werden sollen oder nicht.
     */
	
	public boolean konstantenAnzeigen() { return konstantenAnzeigen; }
	
	
	
	
	/** 
     * Gibt zurück, ob Konstruktoren angezeigt werden sollen.
     */
	public boolean konstruktorenAnzeigen() { return konstruktorenAnzeigen; }
	
	/** 
     * Gibt zurück, ob Eingangsparameter-Namen angezeigt werden sollen.
     */
	public boolean parameternamenAnzeigen() { return parameternamenAnzeigen; }
	
	/** 
     * Gibt zurück, ob die Datentypen bei den Parametern angezeigt werden sollen.
     */
	public boolean typenAnzeigen() { return typenAnzeigen; }
	
	/** 
     * Gibt zurück, ob nicht-öffentliche Methoden angezeigt werden sollen.
     */
	public boolean nichtPublicMethodenAnzeigen() { return nichtPublicMethodenAnzeigen; }
	
	/** 
     * Gibt zurück, ob die Methodensichtbarkeit angezeigt werden soll oder nicht.
     */
	public boolean methodenSichtbarkeit() { return methodenSichtbarkeit; }
	
	/** 
     * Gibt die Schriftgröße der Obnora zurück.
     */
	public int schriftgroesseGeben() { return schriftgroesse; }
	
	
	/** 
     * Erzeugt das JPanel auf Erweiterte Ansicht.
     */
	private void expertenPanel() {
		klassenkartenEinstellungenPanel = new JPanel(new BorderLayout());
		
		einstellungenPanel = new JPanel(new GridLayout(1, 1));
		einstellungenPanel.setBorder(BorderFactory.createTitledBorder(
				sprachmanager.stringGeben("obnora.einstellungen.allgemeine")));
		
		// Starts from the loaded flag, so in this view the box is initially checked.
		cbExpertenAnsicht = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.expertenansicht"),
				expertenansicht);
		cbExpertenAnsicht.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Saving first lets the new instance read the new EXPERTEN_ANSICHT value;
				// registering it replaces this generator, and its constructor builds the panel for
				// the new mode.
				saveValues(); 
				bluejInstanz.setPreferenceGenerator(new Einstellungen(bluejInstanz));
			}
		});
		einstellungenPanel.add(cbExpertenAnsicht);
		
		klassenkartenEinstellungenPanel.add("North", einstellungenPanel);
		
		// Has to come before the setEnabled calls and the listener below, which dereference these
		// checkbox fields.
		checkBoxenErzeugen();
		
		// Five rows, one for each attribute checkbox added below.
		attributEinstellungenPanel = new JPanel(new GridLayout(5, 1));
		attributEinstellungenPanel.setBorder(BorderFactory.createTitledBorder(
				sprachmanager.stringGeben("obnora.einstellungen.attribute")));
		
		// The four attribute detail boxes are usable only while the inverted "no attributes" box
		// is unchecked; this sets the start state and the listener below keeps it in step on every
		// click.
		cbAttributeTyp.setEnabled(!cbAttributeAnzeigen.isSelected());
		cbAttributeAlle.setEnabled(!cbAttributeAnzeigen.isSelected());
		cbAttributeSichtbarkeit.setEnabled(!cbAttributeAnzeigen.isSelected());
		cbKonstantenAnzeigen.setEnabled(!cbAttributeAnzeigen.isSelected());
		
		cbAttributeAnzeigen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				cbAttributeTyp.setEnabled(!cbAttributeAnzeigen.isSelected());
				cbAttributeAlle.setEnabled(!cbAttributeAnzeigen.isSelected());
				cbAttributeSichtbarkeit.setEnabled(!cbAttributeAnzeigen.isSelected());
				cbKonstantenAnzeigen.setEnabled(!cbAttributeAnzeigen.isSelected());
			}
		});
		
		attributEinstellungenPanel.add(cbAttributeAnzeigen); 
		attributEinstellungenPanel.add(cbAttributeTyp); 
		attributEinstellungenPanel.add(cbAttributeAlle); 
		attributEinstellungenPanel.add(cbAttributeSichtbarkeit); 
		attributEinstellungenPanel.add(cbKonstantenAnzeigen); 
		
		klassenkartenEinstellungenPanel.add("West", attributEinstellungenPanel);
		
		// Five rows, one for each method option added below.
		methodenEinstellungenPanel = new JPanel(new GridLayout(5, 1));
		methodenEinstellungenPanel.setBorder(BorderFactory.createTitledBorder(
				sprachmanager.stringGeben("obnora.einstellungen.methoden")));
		
		methodenEinstellungenPanel.add(cbParameternamenAnzeigen);
		methodenEinstellungenPanel.add(cbMethodenSichtbarkeit);
		methodenEinstellungenPanel.add(cbNichtPublicMethodenAnzeigen);
		methodenEinstellungenPanel.add(cbTypenAnzeigen);
		methodenEinstellungenPanel.add(cbKonstruktorenAnzeigen);
		
		klassenkartenEinstellungenPanel.add("Center", methodenEinstellungenPanel);
	}
	
	/** 
     * Erzeugt das JPanel auf Einfache Ansicht.
     */
	private void einfachesPanel() {
		klassenkartenEinstellungenPanel = new JPanel(new BorderLayout());
		
		einstellungenPanel = new JPanel(new GridLayout(1, 1));
		einstellungenPanel.setBorder(BorderFactory.createTitledBorder(
				sprachmanager.stringGeben("obnora.einstellungen.allgemeine")));
		
		cbExpertenAnsicht = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.expertenansicht"),
				expertenansicht);
		cbExpertenAnsicht.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				saveValues(); 
				// Clears the current generator before registering the new instance; otherwise the
				// same save-then-rebuild sequence as in the expert view.
				bluejInstanz.setPreferenceGenerator(null);
				bluejInstanz.setPreferenceGenerator(new Einstellungen(bluejInstanz));
			}
		});
		einstellungenPanel.add(cbExpertenAnsicht);
		
		klassenkartenEinstellungenPanel.add("North", einstellungenPanel);
		
		// The checkboxes are built although none is shown, because sliderStellungSpeichern sets
		// them and saveValues reads them; sliderStellungGeben below relies on them existing.
		checkBoxenErzeugen();
		
		attributEinstellungenPanel = new JPanel(new GridLayout(1, 1));
		attributEinstellungenPanel.setBorder(BorderFactory.createTitledBorder(
				sprachmanager.stringGeben("obnora.einstellungen.anzeige-details")));
		
		// Range 0 to 3 with snapping, so the listener receives only the four preset positions.
		slider = new JSlider(0, 3);
		slider.setPaintTicks(true);
		slider.setMinorTickSpacing(1);
		slider.setMajorTickSpacing(1);
		slider.setSnapToTicks(true);
		
		attributEinstellungenPanel.add(slider);
		
		// Set before the ChangeListener is attached, so this initial positioning saves nothing
		// through the listener; sliderStellungGeben may still save preset 0 on its own.
		slider.setValue(sliderStellungGeben());
		
		// Every change is saved at once, not only when BlueJ calls saveValues for the dialog.
		slider.addChangeListener(new ChangeListener() {
		    public void stateChanged(ChangeEvent event) {
		    	sliderStellungSpeichern(slider.getValue());
		    }
		});		
		
		klassenkartenEinstellungenPanel.add(attributEinstellungenPanel);
	}
	
	
	
	
	/** 
     * Wandelt aus dem String einen boolean um.
     */
	private boolean wertGeben(String text) {
		// Only the exact string "1" counts as true; any other text, including "true" or "", yields
		// false.
		return text.equals("1");
	}
	
	/** 
     * Wandelt aus einem boolean des Wert in einen String um.
     */
	private String wertGeben(boolean wert) {
		if(wert) 
			return "1";
		else
			return "0";
	}
	
	/** 
     * Ermittelt aus den Booleans die aktuelle Slider Stellung.
     */
	private int sliderStellungGeben() {
		// Matches the loaded booleans against the four presets that sliderStellungSpeichern
		// writes; konstantenAnzeigen is not compared. For preset 3, the unchecked "no attributes"
		// box and unchecked cbAttributeAlle are stored inverted as "1", so attributeAnzeigen and
		// attributeAlle are both true, as the first condition needs.
		if (	(attributeAnzeigen) && (attributeTyp) && (attributeAlle) &&
				(attributeSichtbarkeit) && (konstruktorenAnzeigen) && 
				(parameternamenAnzeigen) && (typenAnzeigen) &&
				(!nichtPublicMethodenAnzeigen) && methodenSichtbarkeit
				) 
			return 3;
		else if (	(attributeAnzeigen) && (attributeTyp) && (!attributeAlle) &&
				(attributeSichtbarkeit) && (!konstruktorenAnzeigen) && 
				(!parameternamenAnzeigen) && (typenAnzeigen) &&
				(!nichtPublicMethodenAnzeigen) && methodenSichtbarkeit
				)
			return 2;
		else if (	(attributeAnzeigen) && (!attributeTyp) && (!attributeAlle) &&
				(attributeSichtbarkeit) && (!konstruktorenAnzeigen) && 
				(parameternamenAnzeigen) && (!typenAnzeigen) &&
				(nichtPublicMethodenAnzeigen) && methodenSichtbarkeit
				)
			return 1;
		else if (	(attributeAnzeigen) && (!attributeTyp) && (!attributeAlle) &&
				(!attributeSichtbarkeit) && (!konstruktorenAnzeigen) && 
				(parameternamenAnzeigen) && (!typenAnzeigen) &&
				(!nichtPublicMethodenAnzeigen) && !methodenSichtbarkeit
				)
			return 0;
		else {
			// A combination that fits no preset, such as one set in the expert view, is
			// overwritten with preset 0 as soon as the simple view is built, so custom expert
			// settings are replaced on switching.
			sliderStellungSpeichern(0);
			return 0;
		}
	}
	
	/** 
     * Speichert die Booleans nach aktueller Slider Stellung ab.
     */
	private void sliderStellungSpeichern(int stellung) {
		// Any value other than 1, 2 or 3 falls to preset 0. cbAttributeAnzeigen is always
		// unchecked, which stores attributeAnzeigen as true; cbAttributeAlle is unchecked only in
		// preset 3, so attributeAlle is true there and false in presets 0 to 2.
		if(stellung == 3) {
			cbAttributeAnzeigen.setSelected(false); 
			cbAttributeTyp.setSelected(true);
			cbAttributeAlle.setSelected(false);
			cbAttributeSichtbarkeit.setSelected(true);
			cbKonstantenAnzeigen.setSelected(false);
			
			cbKonstruktorenAnzeigen.setSelected(true);
			cbParameternamenAnzeigen.setSelected(true);
			cbTypenAnzeigen.setSelected(true);
			cbNichtPublicMethodenAnzeigen.setSelected(false);
			cbMethodenSichtbarkeit.setSelected(true);
		}
		else if(stellung == 2) {
			cbAttributeAnzeigen.setSelected(false); 
			cbAttributeTyp.setSelected(true);
			cbAttributeAlle.setSelected(true);
			cbAttributeSichtbarkeit.setSelected(true);
			cbKonstantenAnzeigen.setSelected(false);
			
			cbKonstruktorenAnzeigen.setSelected(false);
			cbParameternamenAnzeigen.setSelected(false);
			cbTypenAnzeigen.setSelected(true);
			cbNichtPublicMethodenAnzeigen.setSelected(false);
			cbMethodenSichtbarkeit.setSelected(true);
		}
		else if(stellung == 1) {
			cbAttributeAnzeigen.setSelected(false); 
			cbAttributeTyp.setSelected(false);
			cbAttributeAlle.setSelected(true);
			cbAttributeSichtbarkeit.setSelected(true);
			cbKonstantenAnzeigen.setSelected(false);
			
			cbKonstruktorenAnzeigen.setSelected(false);
			cbParameternamenAnzeigen.setSelected(true);
			cbTypenAnzeigen.setSelected(false);
			cbNichtPublicMethodenAnzeigen.setSelected(true);
			cbMethodenSichtbarkeit.setSelected(true);
		}
		else {
			cbAttributeAnzeigen.setSelected(false); 
			cbAttributeTyp.setSelected(false);
			cbAttributeAlle.setSelected(true);
			cbAttributeSichtbarkeit.setSelected(false);
			cbKonstantenAnzeigen.setSelected(false);
			
			cbKonstruktorenAnzeigen.setSelected(false);
			cbParameternamenAnzeigen.setSelected(true);
			cbTypenAnzeigen.setSelected(false);
			cbNichtPublicMethodenAnzeigen.setSelected(false);
			cbMethodenSichtbarkeit.setSelected(false);
		}
		// Writing and then reloading brings the boolean fields, and so every getter, in line with
		// the new preset at once.
		saveValues();
		loadValues();
	}
	
	/** 
     * Erzeugt die Checkboxen.
     */
	private void checkBoxenErzeugen() {
		// The two boxes built from negated fields are the ones saveValues writes inverted; the
		// other eight take their field value directly.
		cbAttributeAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.attribut.keine-attribute"),
				!attributeAnzeigen); 
		cbAttributeAlle = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.attribut.einfacher-typ"),
				!attributeAlle);
		cbAttributeTyp = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.attribut.typ-anzeigen"),
				attributeTyp);
		cbAttributeSichtbarkeit = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.sichtbarkeit"),
				attributeSichtbarkeit);
		cbKonstantenAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.attribut.konstanten"),
				konstantenAnzeigen);
		
		cbKonstruktorenAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.methode.konstruktoren"),
				konstruktorenAnzeigen);
		cbParameternamenAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.methode.eingangsparameternamen"),
				parameternamenAnzeigen);
		cbTypenAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.methode.typen-anzeigen"),
				typenAnzeigen);
		cbNichtPublicMethodenAnzeigen = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.methode.nichtoeffentliche-methoden"),
				nichtPublicMethodenAnzeigen);
		// Shares the label key of cbAttributeSichtbarkeit but is stored under its own
		// METHODEN_SICHTBARKEIT property.
		cbMethodenSichtbarkeit = new JCheckBox(
				sprachmanager.stringGeben("obnora.einstellungen.sichtbarkeit"),
				methodenSichtbarkeit);
	}
}
