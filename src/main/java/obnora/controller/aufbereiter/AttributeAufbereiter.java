package obnora.controller.aufbereiter;

import java.lang.reflect.Field;

/**
 * Liest Attributinformationen aus der Java-Reflection aus.
 */
public class AttributeAufbereiter extends Aufbereiter {

	/**
	 * Hält den Attributnamen.
	 */
	private String attributName;

	/**
	 * Hält den Typ des Attributs, ohne Packet.
	 */
	private String typ;

	/**
	 * Gibt an, ob das Attribut einen primitiven Typ hat.
	 */
	private boolean primitiverTyp;

	/**
	 * Liest Attributinformationen aus der Java-Reflection aus.
	 * 
	 * @param attribut
	 *            Java-Reflectionattribut
	 */
	public AttributeAufbereiter(Field attribut) {
		attributName = attribut.getName();
		modifierWert = attribut.getModifiers();
		// Arrays are never primitive, even int[], so "buchungen" counts as non-primitive.
		primitiverTyp = attribut.getType().isPrimitive();
		// Arrays heißen hier binär, z.B. "[I" oder "[Ljava.lang.String;", und werden erst
		// dekodiert, dann um das Packet gekürzt.
		String typString = attribut.getType().getName();
		// Only array class names contain "[". The tests expect "[I" to end as "int[]" and
		// "java.lang.String" as "String".
		if (typString.contains("["))
			typString = arrayAufbereiten(typString);
		typ = zuschneiden(typString);
	}

	/**
	 * Gibt den Attributnamen zurück.
	 * 
	 * @return Attributname.
	 */
	public String attributNamenGeben() {
		return attributName;
	}

	/**
	 * Gibt den Typ des Attributs ohne Packet zurück, Arrays als z.B. "int[]".
	 * 
	 * @return Attributtyp.
	 */
	public String typGeben() {
		return typ;
	}

	/**
	 * Gibt an, ob das Attribut einen primitiven Typ hat.
	 * 
	 * @return True, wenn der Typ primitiv ist, sonst false.
	 */
	public boolean istPrimitiverTyp() {
		return primitiverTyp;
	}
}
