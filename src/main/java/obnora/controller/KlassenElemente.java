/*
 * Builds a Swing component that draws one reflected class as a UML-style box with three
 * compartments: a header holding an optional stereotype and the simple name, the attributes, and
 * then the constructors followed by the methods. inhaltGeben lays out the compartments and fills
 * them through attributeHinzufuegen, konstruktorenHinzufuegen and methodenHinzufuegen. Each of
 * these reads its display flags from Einstellungen, wraps every declared member in an aufbereiter
 * helper and adds one JLabel with a visibility icon per member it keeps. Each returns whether it
 * added a row, so the caller can give an empty compartment a spacer. The font size is read once in
 * the constructor, while the other flags are read anew on every build.
 */
package obnora.controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import obnora.controller.aufbereiter.AttributeAufbereiter;
import obnora.controller.aufbereiter.MethodenAufbereiter;
import obnora.view.Anzeigefeld;

public class KlassenElemente {
	private Class<?> klasse;
	private Einstellungen einstellungen;
	// Icons
	private URL privateURL = Anzeigefeld.class.getResource("/res/images/private.gif");
	private URL publicURL = Anzeigefeld.class.getResource("/res/images/public.gif");
	private URL protectedURL = Anzeigefeld.class.getResource("/res/images/protected.gif");
	private URL noneURL = Anzeigefeld.class.getResource("/res/images/none.gif");
	
	/**
	 * Base point size for every row; stereotype labels use two points less and the class name two
	 * points more.
	 */
	private int schriftgroesse;
	private Sprachmanager sprachmanager;
	
	public KlassenElemente(Class<?> klasse, Einstellungen einstellungen, Sprachmanager sprachmanager) {
		this.klasse = klasse;
		this.einstellungen = einstellungen;
		this.sprachmanager = sprachmanager;
		this.schriftgroesse = einstellungen.schriftgroesseGeben();
	}
	
	/**
	 * Each call builds a fresh component tree, framed by a 2-pixel black line border, so the
	 * result can be added to only one parent.
	 */
	public Component inhaltGeben() {
		Box inneresFeld = Box.createVerticalBox();
		inneresFeld.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		inneresFeld.setOpaque(false);
		
		// Name
		Box headerFeld = Box.createVerticalBox();
		// A bottom-only matte border draws the line between the header and the attributes
		// compartment.
		headerFeld.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.black));
		headerFeld.add(Box.createHorizontalGlue());
		
		// Interfaces also carry the ABSTRACT modifier, so this check must come before the abstract
		// one or interfaces would be labelled abstract. For the same reason, an enum that declares
		// abstract methods reaches the abstract branch rather than the enum branch.
		if (klasse.isInterface()) {
			JLabel typLabel = new JLabel("<< " + sprachmanager.stringGeben("obnora.klasse.schnittstelle") + " >>");
			typLabel.setFont(new Font("Helvetica", Font.ITALIC, (this.schriftgroesse-2)));
			headerFeld.add(typLabel);
			typLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			headerFeld.add(Box.createHorizontalGlue());
		} else if (Modifier.isAbstract(klasse.getModifiers())){
			JLabel typLabel = new JLabel("<< " + sprachmanager.stringGeben("obnora.klasse.abstrakte") + " >>");
			typLabel.setFont(new Font("Helvetica", Font.ITALIC, (this.schriftgroesse-2)));
			headerFeld.add(typLabel);
			typLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			headerFeld.add(Box.createHorizontalGlue());
		} else if (klasse.isEnum()) {
			JLabel typLabel = new JLabel("<< " + sprachmanager.stringGeben("obnora.klasse.aufzaehlung") + " >>");
			typLabel.setFont(new Font("Helvetica", Font.ITALIC, (this.schriftgroesse-2)));
			headerFeld.add(typLabel);
			typLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			headerFeld.add(Box.createHorizontalGlue());
		}
		
		JLabel namenLabel = new JLabel(klassenname());
		namenLabel.setFont(new Font("Helvetica", Font.BOLD, (this.schriftgroesse+2)));
		namenLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		headerFeld.add(namenLabel);
		headerFeld.add(Box.createHorizontalGlue());
		
		inneresFeld.add(headerFeld);
		
		// Attribute
		Box attributFeld = Box.createVerticalBox();
		attributFeld.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, Color.black));
		attributFeld.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// The 10-pixel strut keeps an empty or hidden attributes compartment visibly tall, so the
		// box always shows all three compartments.
		if (einstellungen.attributeAnzeigen()) {
			if (!attributeHinzufuegen(attributFeld)) {
				attributFeld.add(Box.createVerticalStrut(10));
			}
		} else {
			attributFeld.add(Box.createVerticalStrut(10));
		}
		
		attributFeld.add(Box.createHorizontalGlue());
		inneresFeld.add(attributFeld);
		
		// Methoden
		Box methodenFeld = Box.createVerticalBox();
		methodenFeld.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		if (einstellungen.konstruktorenAnzeigen()) {
			if (!konstruktorenHinzufuegen(methodenFeld)) {
				methodenFeld.add(Box.createVerticalStrut(10));
			}
		} else {
			methodenFeld.add(Box.createVerticalStrut(10));
		}
		
		// A 10-pixel strut closes the methods compartment whether or not any method rows were
		// added.
		if (!methodenHinzufuegen(methodenFeld)) {
			methodenFeld.add(Box.createVerticalStrut(10));
		} else {
			methodenFeld.add(Box.createVerticalStrut(10));
		}
		
		methodenFeld.add(Box.createHorizontalGlue());
		inneresFeld.add(methodenFeld);
			
		return inneresFeld;
	}
	
	/**
	 * getDeclaredConstructors returns every constructor declared by the class, whatever its
	 * visibility, and none from superclasses.
	 */
	private boolean konstruktorenHinzufuegen(Box methodenFeld) {
		Constructor[] konstruktoren = null;
		boolean wurdeHinzugefuegt = false;
		konstruktoren = klasse.getDeclaredConstructors();
		boolean sichtbarkeit = einstellungen.methodenSichtbarkeit();
		boolean privateMethoden = einstellungen.nichtPublicMethodenAnzeigen();
		boolean typenanzeigen = einstellungen.typenAnzeigen();
		boolean parameternamen = einstellungen.parameternamenAnzeigen();
		
		String stringausgabe = "";
		ImageIcon icon = null;
		
		MethodenAufbereiter aufbereiter;
		
		for (int i = 0; i < konstruktoren.length; i++) {
			aufbereiter = new MethodenAufbereiter(konstruktoren[i], ctxtDatei());
			stringausgabe = "";
			
			// When non-public display is off, only private constructors are hidden; protected and
			// package-level ones still show.
			if (privateMethoden || aufbereiter.sichtbarkeitGeben() != Modifier.PRIVATE) {
				if (sichtbarkeit) {
					// The Integer.MAX_VALUE result of sichtbarkeitGeben maps to the neutral icon,
					// as does the sichtbarkeit flag being off.
					if (aufbereiter.sichtbarkeitGeben() == Modifier.PUBLIC) {
						icon = new ImageIcon(publicURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PRIVATE) {
						icon = new ImageIcon(privateURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PROTECTED) {
						icon = new ImageIcon(protectedURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Integer.MAX_VALUE) {
						icon = new ImageIcon(noneURL);
					}
				} else {
					icon = new ImageIcon(noneURL);
				}
				
				// The name is cut after its last dot, so a qualified name such as a.b.Foo shows as
				// Foo.
				stringausgabe += zuschneiden(aufbereiter.methodenNamenGeben());
				stringausgabe += "("
									+ aufbereiter.parameterGeben(typenanzeigen, parameternamen)
								 + ")";
				
	
				JLabel eintragLabel = new JLabel(stringausgabe, icon, SwingConstants.CENTER);
				eintragLabel.setFont(new Font("Helvetica", Font.PLAIN, this.schriftgroesse));
				eintragLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				
		
				methodenFeld.add(eintragLabel);
				wurdeHinzugefuegt = true;
			}
		}
		return wurdeHinzugefuegt;
	}
	
	/**
	 * getDeclaredMethods lists the methods declared by this class only, without inherited ones, in
	 * no guaranteed order, so row order can vary.
	 */
	private boolean methodenHinzufuegen(Box methodenFeld) {
		Method[] methoden = null;
		boolean wurdeHinzugefuegt = false;
		methoden = klasse.getDeclaredMethods();
		boolean sichtbarkeit = einstellungen.methodenSichtbarkeit();
		boolean typenanzeigen = einstellungen.typenAnzeigen();
		boolean parameternamen = einstellungen.parameternamenAnzeigen();
		boolean nichtPublicMethodenAnzeigen = einstellungen.nichtPublicMethodenAnzeigen();
		
		String stringausgabe = "";
		ImageIcon icon = null;
		
		MethodenAufbereiter aufbereiter;
		
		for (int i = 0; i < methoden.length; i++) {
			aufbereiter = new MethodenAufbereiter(methoden[i], ctxtDatei());
			stringausgabe = "";
			
			// Unlike constructors, methods need to be public to be shown when non-public display is
			// off.
			if (nichtPublicMethodenAnzeigen || aufbereiter.sichtbarkeitGeben() == Modifier.PUBLIC) {
				if (sichtbarkeit) {
					if (aufbereiter.sichtbarkeitGeben() == Modifier.PUBLIC) {
						icon = new ImageIcon(publicURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PRIVATE) {
						icon = new ImageIcon(privateURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PROTECTED) {
						icon = new ImageIcon(protectedURL);
					} else if (aufbereiter.sichtbarkeitGeben() == Integer.MAX_VALUE) {
						icon = new ImageIcon(noneURL);
					}
				} else {
					icon = new ImageIcon(noneURL);
				}
				
				stringausgabe += aufbereiter.methodenNamenGeben();
				stringausgabe += "("
									+ aufbereiter.parameterGeben(typenanzeigen, parameternamen)
								 + ")";
				// With types on, a row reads like name(params) : returnType; without them, the
				// return type is left out.
				if (typenanzeigen) {
					stringausgabe += " : " + aufbereiter.rueckgabetypGeben();
				}
				
				Font schriftart;
				
				if (aufbereiter.istStatisch()){
					schriftart = new Font("Helvetica", Font.PLAIN, this.schriftgroesse);
					// Font is immutable, so its attributes are copied into a mutable map, the
					// underline is added there, and a new Font is built from that map.
					Map<TextAttribute, Object> schriftattribute = new HashMap<>(schriftart.getAttributes());
					// The static member is drawn with a low one-pixel underline, the UML marking for
					// static members.
					schriftattribute.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
					
					schriftart = new Font(schriftattribute);
				} else{
					schriftart = new Font("Helvetica", Font.PLAIN, this.schriftgroesse);
				}
				
				JLabel eintragLabel = new JLabel(stringausgabe, icon, SwingConstants.CENTER);
				eintragLabel.setFont(schriftart);
				eintragLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				
				methodenFeld.add(eintragLabel);
				wurdeHinzugefuegt = true;
			}
		}
		return wurdeHinzugefuegt;
	}

	/**
	 * Applies three filters to each declared field. With attributeAlle off, fields of
	 * non-primitive type are skipped and only set a flag that adds a trailing "..." row. Final
	 * fields are skipped silently unless konstanten is on. For example, with both flags off,
	 * fields int a, String b and final int C yield a row for a and a "..." row, while C leaves no
	 * trace. The return value counts real rows only, so a compartment holding just "..." also gets
	 * the spacer strut.
	 */
	private boolean attributeHinzufuegen(Box attributFeld) {
		Field[] attribute = null;
		boolean wurdeHinzugefuegt = false;
		boolean nochMehrAttribute = false;
		boolean sichtbarkeit = einstellungen.attributeSichtbarkeit();
		boolean alleAnzeigen = einstellungen.attributeAlle();
		boolean typ = einstellungen.attributeTyp();
		boolean konstanten = einstellungen.konstantenAnzeigen();
		
		String stringausgabe = "";
		ImageIcon icon = null;
		
		attribute = klasse.getDeclaredFields();
		AttributeAufbereiter aufbereiter;
		
		for (int i = 0; i < attribute.length; i++) {
			stringausgabe = "";
			aufbereiter = new AttributeAufbereiter(attribute[i]);
			
			if ((alleAnzeigen || aufbereiter.istPrimitiverTyp())) {
				if (konstanten || !aufbereiter.istFinal()) {
					if (sichtbarkeit) {
						if (aufbereiter.sichtbarkeitGeben() == Modifier.PUBLIC) {
							icon = new ImageIcon(publicURL);
						} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PRIVATE) {
							icon = new ImageIcon(privateURL);
						} else if (aufbereiter.sichtbarkeitGeben() == Modifier.PROTECTED) {
							icon = new ImageIcon(protectedURL);
						} else if (aufbereiter.sichtbarkeitGeben() == Integer.MAX_VALUE) {
							icon = new ImageIcon(noneURL);
						}
					} else {
						icon = new ImageIcon(noneURL);
					}
					
					stringausgabe += aufbereiter.attributNamenGeben();
					
					if (typ) {
						// With types on, a row reads like name : type.
						stringausgabe += " : " + aufbereiter.typGeben();
					}
					
					Font schriftart;
					if (aufbereiter.istStatisch()){
						schriftart = new Font("Helvetica", Font.PLAIN, this.schriftgroesse);
						Map<TextAttribute, Object> schriftattribute = new HashMap<>(schriftart.getAttributes());
						schriftattribute.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
						
						schriftart = new Font(schriftattribute);
					} else{
						schriftart = new Font("Helvetica", Font.PLAIN, this.schriftgroesse);
					}
					
					JLabel eintragLabel = new JLabel(stringausgabe, icon, SwingConstants.CENTER);
					eintragLabel.setFont(schriftart);
					eintragLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	
					attributFeld.add(eintragLabel);
					
					wurdeHinzugefuegt = true;
				}
			} else {
				nochMehrAttribute = true;
			}
		}
		
		// The ellipsis row is added once at the end, no matter how many fields were skipped.
		if (nochMehrAttribute) {
			JLabel eintragLabel = new JLabel("...", new ImageIcon(noneURL), SwingConstants.CENTER);
			// The ellipsis uses a fixed 12-point size instead of schriftgroesse.
			eintragLabel.setFont(new Font("Helvetica", Font.PLAIN, 12));
			eintragLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
	
			attributFeld.add(eintragLabel);
		}
		
		return wurdeHinzugefuegt;
	}
	
	/**
	 * lastIndexOf gives -1 when there is no dot, so substring(0) returns the whole string. For
	 * example, "Foo" stays "Foo", and "a.b.Outer$Inner" becomes "Outer$Inner".
	 */
	private String zuschneiden(String objekttyp) {
		return objekttyp.substring(objekttyp.lastIndexOf('.') + 1);
	}
	
	/**
	 * Builds the classpath-absolute path of the class's ".ctxt" resource, e.g. "a.b.Foo" becomes
	 * "/a/b/Foo.ctxt"; the leading slash makes getResource resolve from the classpath root instead
	 * of the class's package. Without a ".ctxt" file beside the class the result is null.
	 */
	private URI ctxtDatei() {
		char pfadtrennzeichen = '/';
		String packetDateiname = klasse.getName().replace('.', pfadtrennzeichen);
		String dateipfad = pfadtrennzeichen + packetDateiname + ".ctxt";
	
		URI uri = null;
		try {
			// The ctxt URI is looked up again for every constructor and method row, and may be
			// null for each of them.
			URL url = klasse.getResource(dateipfad);
			if (url != null)
				uri = url.toURI().normalize();
		} catch (URISyntaxException e) {
			// A malformed URL is only printed, and uri stays null, exactly as when no file exists;
			// normalize removes redundant path segments.
			e.printStackTrace();
		}
	
		return uri;
	}
	
	/**
	 * Only the first type parameter is shown, so a class Paar<K, V> is titled Paar<K>; a type
	 * variable prints as its bare name.
	 */
	private String klassenname() {
		String returnString = zuschneiden(klasse.getName());	
		Type[] typ = klasse.getTypeParameters();
		
		if (typ.length > 0) {
			returnString += "<" + typ[0] + ">";
		}
		
		return returnString;
	}
}
