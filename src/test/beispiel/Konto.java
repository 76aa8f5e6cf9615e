// Beispielprojekt für Obnora, wie BlueJ es anlegt: Klasse im Standardpaket, daneben Konto.ctxt und
// doc/Konto.html. Der Start in stubs/ öffnet es aus target/test-classes.
public class Konto {
	/**
	 * The tests rely on these modifiers: a public static final constant, a static counter shown
	 * underlined, private fields and a private method.
	 */
	public static final int HOECHSTBETRAG = 10000;
	private static int anzahlKonten;

	private int kontonummer;
	private double kontostand;
	private String inhaber;
	/**
	 * Starts empty rather than null, so buchungenGeben works before the first booking.
	 */
	private int[] buchungen = new int[0];

	public Konto() {
		// Also counts in anzahlKonten, because the delegated constructor increments it.
		this(0, 0);
	}

	public Konto(int kontonummer, double startguthaben) {
		this.kontonummer = kontonummer;
		kontostand = startguthaben;
		anzahlKonten++;
	}

	public void einzahlen(int betrag) {
		buchen(betrag);
	}

	public Konto ueberweisen(Konto ziel, int betrag) {
		buchen(-betrag);
		ziel.buchen(betrag);
		return ziel;
	}

	public String[] buchungenGeben() {
		String[] texte = new String[buchungen.length];
		for (int i = 0; i < buchungen.length; i++)
			texte[i] = inhaber + ": " + buchungen[i];
		return texte;
	}

	public static int anzahlKontenGeben() {
		return anzahlKonten;
	}

	private void buchen(int betrag) {
		kontostand += betrag;
		// Grows by one slot per booking. copyOf pads with 0, then the amount goes in the last
		// slot.
		buchungen = java.util.Arrays.copyOf(buchungen, buchungen.length + 1);
		buchungen[buchungen.length - 1] = betrag;
	}
}
