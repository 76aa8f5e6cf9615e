package obnora.model;

/**
 * Klassenmodel für die Verwaltung von Parameternamen.
 */
public class ParameterNamen {

	private int methodennummer;

	private String methodenSignatur;

	private String[] parameternamen;

	/**
	 * Setzt die Methodennummer und die Methodensignatur.
	 * 
	 * @param methodennummer
	 *            Nummer aus der ctxt-Datei.
	 * @param methodenSignatur
	 *            Signatur aus der ctxt-Datei.
	 */
	public ParameterNamen(int methodennummer, String methodenSignatur) {
		this.methodennummer = methodennummer;
		// Backslashes used as escapes in the file are removed so the stored signature can be
		// compared with the generated one.
		this.methodenSignatur = methodenSignatur.replace("\\", "");
	}

	/**
	 * Setzt die Parameternamen.
	 * 
	 * @param parameternamen
	 *            Durch Leerzeichen getrennte Parameternamen.
	 */
	public void parameternamenSetzen(String parameternamen) {
		// Split on single spaces: "a b" gives {"a","b"}.
		this.parameternamen = parameternamen.replace("\\", "").split(" ");
	}

	public boolean istMethodenNummer(int methodennummer) {
		if (this.methodennummer == methodennummer)
			return true;
		else
			return false;
	}

	/**
	 * Überprüft ob die übergebenen Information zu diesem Objekt gehört muss.
	 * 
	 * @param methodenSignatur
	 *            Signatur nach der gesucht wird.
	 * @return True, wenn die Information zu diesem Namen-Objekt gehört, sonst
	 *         false.
	 */
	public boolean istMethodenSignatur(String methodenSignatur) {
		// A substring check rather than equality: the generated signature only has to contain the
		// stored one, so a shorter stored signature can also match a longer generated one.
		return methodenSignatur.contains(this.methodenSignatur);
	}

	/**
	 * Gibt die Parameternamen für diese Methode zurück.
	 * 
	 * @return String-Array mit den Parameternamen.
	 */
	public String[] parameternamenGeben() {
		// Stays null until a matching ".params=" line has been read.
		return parameternamen;
	}
}
