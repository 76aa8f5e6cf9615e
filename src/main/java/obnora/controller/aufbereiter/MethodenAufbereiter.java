package obnora.controller.aufbereiter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URI;

/**
 * Liest Methodeninformationen aus der Java-Reflection aus.
 */
public class MethodenAufbereiter extends Aufbereiter {

	/**
	 * Hält den Methodennamen.
	 */
	private String methodenName;

	/**
	 * Hält die Methodensignatur. Wird nur erzeugt wenn die Methode
	 * aufgeschlüsselt wird.
	 */
	private String methodenSignatur;

	/**
	 * Hält den Rückgabetyp der Methode.
	 */
	private String rueckgabeTyp;

	/**
	 * Hält den Parametertyp der Methode.
	 */
	private String[] parameter;

	/**
	 * Hält die Parameternamen der Methode.
	 */
	private String[] parameterNamen;

	/**
	 * Gibt an, ob es sich bei der Methode um einen Konstruktor handelt.
	 */
	private boolean istKonstruktor;

	/**
	 * Gibt an, ob der letzte Parameter variable Länge hat.
	 */
	private boolean hatVariableAnzahlAnParametern;

	/**
	 * Suche nach Infomationen hat ihre eigene Klasse
	 */
	private ParameterNamenBestimmen namensInstanz;

	/**
	 * Liest Methodeninformationen aus der Java-Reflection aus.
	 * 
	 * @param methode
	 *            Java-Reflectionmethode
	 * @param ctxtDatei
	 *            Pfad zur ctxt-Datei mit den Parameternamen aus dem Quellcode.
	 */
	public MethodenAufbereiter(Method methode, URI ctxtDatei) {
		istKonstruktor = false;
		methodenName = methode.getName();
		// Every instance reads the ctxt file again, so building one per method means one file read
		// per method.
		namensInstanz = new ParameterNamenBestimmen(ctxtDatei);
		modifierWert = methode.getModifiers();
		hatVariableAnzahlAnParametern = methode.isVarArgs();
		// The return type has to be set before parameterAufbereiten, because the signature built
		// there includes it.
		rueckgabetypAufbereiten(methode.getGenericReturnType());
		parameterAufbereiten(methode.getGenericParameterTypes());
	}

	/**
	 * Liest Methodeninformationen aus der Java-Reflection aus.
	 * 
	 * @param konstruktor
	 *            Java-Reflectionkonstruktor
	 * @param ctxtDatei
	 *            Pfad zur ctxt-Datei mit den Parameternamen aus dem Quellcode.
	 */
	public MethodenAufbereiter(Constructor<?> konstruktor, URI ctxtDatei) {
		istKonstruktor = true;
		methodenName = konstruktor.getName();
		namensInstanz = new ParameterNamenBestimmen(ctxtDatei);
		modifierWert = konstruktor.getModifiers();
		hatVariableAnzahlAnParametern = konstruktor.isVarArgs();
		// A constructor has no return type, so rueckgabeTyp stays null and signaturErzeugen leaves
		// the type part out.
		parameterAufbereiten(konstruktor.getGenericParameterTypes());
	}

	/**
	 * Gibt den Methodennamen zurück.
	 * 
	 * @return Methodenname.
	 */
	public String methodenNamenGeben() {
		return methodenName;
	}

	/**
	 * Gibt die Methodenparameter zurück.
	 * 
	 * @param parameterAnzeigen
	 *            True, wenn die Parametertyp angezeigt werden sollen.
	 * @param parameterNamenAnzeigen
	 *            True, wenn die Parameternamen angezeigt werden sollen.
	 * @return Parameterliste als String.
	 */
	public String parameterGeben(boolean parameterAnzeigen,
			boolean parameterNamenAnzeigen) {
		String returnString = "";
		for (int i = 0; i < parameter.length; i++) {
			// The separator is only written when something is actually output for a parameter; if
			// names are wanted but none were found, nothing is written.
			if ((parameterAnzeigen || (parameterNamenAnzeigen && parameterNamen != null)) && i > 0)
				returnString += ", ";
			if (parameterAnzeigen) {
				returnString += parameter[i];
				// Only the last parameter is the variable one, and only its last "[]".
				if (hatVariableAnzahlAnParametern && i == parameter.length - 1)
					returnString = returnString.replaceFirst("\\[\\]$", "...");
			}
			if (parameterNamenAnzeigen) {
				if (parameterNamen != null) {
					if (parameterAnzeigen)
						returnString += " ";
					// This assumes the ctxt file holds at least as many names as the method has
					// parameters; otherwise the index goes out of range.
					returnString += parameterNamen[i];
				}
			}
		}

		return returnString;
	}

	/**
	 * Gibt den Rückgabetyp zurück.
	 * 
	 * @return Rückgabetyp.
	 */
	public String rueckgabetypGeben() {
		return rueckgabeTyp;
	}

	/**
	 * Sammelt die Informationen über die Parameter die der Konstruktor oder die
	 * Methode hat.
	 * 
	 * @param parameterTypen
	 *            Liste der Parameter.
	 */
	private void parameterAufbereiten(Type[] parameterTypen) {
		parameter = new String[parameterTypen.length];
		for (int i = 0; i < parameterTypen.length; i++) {
			String typString = parameterTypen[i].getTypeName();
			if (typString.contains("["))
				typString = arrayAufbereiten(typString);
			parameter[i] = zuschneiden(typString);
		}
		// The names are looked up only after the signature exists, because that signature is the
		// search key.
		signaturErzeugen();
		parameterNamen = namensInstanz.parameterNamenGeben(methodenSignatur);
	}

	/**
	 * Sammelt die Informationen über den Rückgabetyp der Methode.
	 * 
	 * @param typ
	 *            Rückgabeparameter.
	 */
	private void rueckgabetypAufbereiten(Type typ) {
		String rueckgabetyp = typ.getTypeName();
		// For nested types only the part after the last '$' is kept, e.g. "a.B$C$D" gives "D".
		if (rueckgabetyp.contains("$"))
			rueckgabetyp = zuschneiden(rueckgabetyp.substring(rueckgabetyp.lastIndexOf('$') + 1));
		else
			rueckgabetyp = zuschneiden(rueckgabetyp);
		if (rueckgabetyp.contains("["))
			rueckgabetyp = arrayAufbereiten(rueckgabetyp);
		rueckgabeTyp = rueckgabetyp;
	}

	/**
	 * Setzt die Methodensignatur zusammen, damit sie bei der
	 * parameterNamen-Überprüfung helfen kann.
	 */
	private void signaturErzeugen() {
		String signatur = "";

		if (!istKonstruktor) {
			if (rueckgabeTyp != null)
				signatur += rueckgabeTyp;
			else
				signatur += "void";
		}

		// The leading space stays even for constructors, so their signature starts with " Name(".
		signatur += " " + methodenName;

		signatur += "(";
		for (int i = 0; i < parameter.length; i++) {
			if (i > 0)
				signatur += ", ";
			signatur += parameter[i];
			if (hatVariableAnzahlAnParametern && i == parameter.length - 1)
				signatur = signatur.replaceFirst("\\[\\]$", " ...");
		}
		signatur += ")";

		methodenSignatur = signatur;
	}
}
