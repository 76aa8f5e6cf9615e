package obnora.controller.aufbereiter;

import java.lang.reflect.Modifier;

/**
 * Nimmt Informationen von den Java-Reflection-Objekten an und bereitet sie auf.
 */
public abstract class Aufbereiter {
	/**
	 * Hält den Sichtbarkeitswert.
	 */
	protected int modifierWert;

	/**
	 * Gibt die Sichtbarkeit zurück.
	 * 
	 * @return Rückgabe der Sichtbarkeit als int-Wert. Bedeutung der
	 *         Rückgabewerte nur innerhalb dieses Programms.
	 */
	public int sichtbarkeitGeben() {
		// Protected is tested before private and public; package-private falls through to
		// Integer.MAX_VALUE.
		if (Modifier.isProtected(modifierWert))
			return Modifier.PROTECTED;
		else if (Modifier.isPrivate(modifierWert))
			return Modifier.PRIVATE;
		else if (Modifier.isPublic(modifierWert))
			return Modifier.PUBLIC;
		else
			return Integer.MAX_VALUE;
	}

	/**
	 * Gibt an ob eine Methodeneigenschaft statisch ist oder nicht.
	 * 
	 * @return True, wenn die Eigenschaft statisch ist, sonst false.
	 */
	public boolean istStatisch() {
		return Modifier.isStatic(modifierWert);
	}

	/**
	 * Gibt an ob eine Methodeneigenschaft, final ist, also nicht überschrieben
	 * werden kann.
	 * 
	 * @return True, wenn die Eigenschaft final ist, sonst false.
	 */
	public boolean istFinal() {
		return Modifier.isFinal(modifierWert);
	}

	/**
	 * Bereitet einen String auf, falls es sich um ein Array handelt.
	 * 
	 * @param arrayString
	 *            Array-String, entweder mit Referenznamen, oder als Binär durch
	 *            '[' und einem Typ-Buchstaben.
	 * @return Zurückgegeben wird die Gleiche Information aber in einer
	 *         dekodierten Form.
	 */
	protected String arrayAufbereiten(String arrayString) {
		// Type.toString() prefixes raw classes with "class ", e.g. "class [I"; it is stripped
		// first so the leading '[' count starts at position 0.
		arrayString = arrayString.replace("class ", "");
		int arrayDimension = 0;
		int stelle = 0;
		// Every '[' is one dimension: "[[I" gives 2 and leaves stelle on 'I', which becomes
		// "int[][]".
		while (arrayString.charAt(stelle) == '[') {
			arrayDimension++;
			stelle++;
		}
		// Generic array types such as "java.util.List<java.lang.String>[]" already read as source
		// text and only lose their package prefix.
		if (arrayString.contains("<") || arrayString.contains("[]"))
			return zuschneiden(arrayString);
		String rueckgabeString;
		switch (arrayString.charAt(stelle)) {
		case 'Z':
			rueckgabeString = "boolean";
			break;
		case 'B':
			rueckgabeString = "byte";
			break;
		case 'S':
			rueckgabeString = "short";
			break;
		case 'I':
			rueckgabeString = "int";
			break;
		case 'J':
			rueckgabeString = "long";
			break;
		case 'F':
			rueckgabeString = "float";
			break;
		case 'D':
			rueckgabeString = "double";
			break;
		case 'C':
			rueckgabeString = "char";
			break;
		// For object arrays the name lies between 'L' and ';', e.g. "[Ljava.lang.String;" gives
		// "java.lang.String"; callers cut the package afterwards.
		case 'L':
			rueckgabeString = arrayString.substring(arrayString.indexOf('L') + 1,
					arrayString.indexOf(';'));
			break;
		case 'T':
			rueckgabeString = "Typ";
			break;
		default:
			rueckgabeString = "unknown";
			break;
		}
		for (int i = 0; i < arrayDimension; i++)
			rueckgabeString += "[]";
		return rueckgabeString;
	}

	/**
	 * Schneidet den String so zurecht, dass nur noch der reine Name übrig
	 * bleibt, ohne Packet.
	 * 
	 * @param objekttyp
	 *            String von dem das Packet entfernt werden soll.
	 * @return String ohne Packet.
	 */
	protected String zuschneiden(String objekttyp) {
		// Every qualified name loses its package, also inside type arguments, e.g.
		// "java.util.List<java.lang.String>" gives "List<String>"; a string without '.' stays.
		return objekttyp.replaceAll("\\p{javaJavaIdentifierPart}+\\.", "");
	}
}
