package obnora.controller.aufbereiter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;

import obnora.model.ParameterNamen;

/**
 * Sucht in eine ctxt-Datei nach Parameternamen.
 */
public class ParameterNamenBestimmen {

	private ArrayList<ParameterNamen> namensliste;

	public ParameterNamenBestimmen(URI ctxtDatei) {
		// The file is read completely in the constructor; later lookups only search the list.
		namensliste = new ArrayList<ParameterNamen>();
		ctxtLeser(ctxtDatei);
	}

	/**
	 * Liest die Parameternamen aus der Liste aus.
	 * 
	 * @param methodenSignatur
	 *            Signatur nach der gesucht werden soll.
	 * @return String-Array mit den Namen oder null wenn nichts gefunden wurde.
	 */
	public String[] parameterNamenGeben(String methodenSignatur) {
		for (ParameterNamen name : namensliste) {
			if (name.istMethodenSignatur(methodenSignatur))
				return name.parameternamenGeben();
		}
		return null;
	}

	/**
	 * Durchsucht die ctxt-Datei und versucht darin die Methodennummer und die
	 * Methodensignatur zu finden.
	 * 
	 * @param ctxtDatei
	 *            Pfad zur ctxt-Datei, null wenn es keine gibt.
	 */
	private void ctxtLeser(URI ctxtDatei) {
		// Without a ctxt file, or with one inside an archive, the list stays empty.
		if (ctxtDatei == null || !"file".equals(ctxtDatei.getScheme()))
			return;
		BufferedReader tmpReader = null;
		String input = "";
		try {
			tmpReader = new BufferedReader(new FileReader(new File(ctxtDatei)));
			// First pass: only ".target=" lines create entries, so every ".params=" line in the
			// second pass can find its entry whatever order the file is in.
			while ((input = tmpReader.readLine()) != null) {
				if (input.contains(".target="))
					namensliste.add(new ParameterNamen(nummerGeben(input),
							input.split("=")[1]));
			}
			tmpReader.close();

			tmpReader = new BufferedReader(new FileReader(new File(ctxtDatei)));
			while ((input = tmpReader.readLine()) != null) {
				// Second pass: the names are given to each entry with the same number.
				if (input.contains(".params="))
					parameterSetzen(input);
			}
			tmpReader.close();
		} catch (FileNotFoundException e) {
			// A file that cannot be read leaves the list empty, and every lookup then returns
			// null.
			System.out.println(e);
		} catch (IOException e) {
			System.out.println(e);
		} finally {
			try {
				if (tmpReader != null)
					tmpReader.close();
			} catch (IOException e) {
				System.out.println(e);
			}
		}

	}

	/**
	 * Ordnet die Parameternamen den Parameternamen-Objekten zu.
	 * 
	 * @param zeile
	 *            String in dem die Methodennummer und der Name-String enthalten
	 *            ist.
	 */
	private void parameterSetzen(String zeile) {
		// Only the part between the first and second '=' is kept; anything after a further '=' is
		// lost. The limit -1 keeps the empty text of a line such as "comment1.params=".
		String signatur = zeile.split("=", -1)[1];
		int methodenNummer = nummerGeben(zeile);
		for (ParameterNamen name : namensliste) {
			if (name.istMethodenNummer(methodenNummer)) {
				name.parameternamenSetzen(signatur);
			}
		}
	}

	/**
	 * Liest die Methodennummer aus der zeile aus.
	 * 
	 * @param zeile
	 *            Zeile mit Nummer und Name-String.
	 * @return Nummer als int.
	 */
	private int nummerGeben(String zeile) {
		// Expects lines like "comment3.params=a b": the text before the first '.', after
		// "comment", is parsed as the number. Any other form throws an exception.
		String zerteilung1 = zeile.split("\\.")[0];
		String zerteilung2 = zerteilung1.split("comment")[1];
		return Integer.parseInt(zerteilung2);
	}
}
