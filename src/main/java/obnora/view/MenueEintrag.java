package obnora.view;

import bluej.extensions.BClass;
import bluej.extensions.BlueJ;
import bluej.extensions.MenuGenerator;
import bluej.extensions.ProjectNotOpenException;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import obnora.controller.Sprachmanager;

/**
 * Ermöglicht die Anzeige im Kontextmenü.
 */
public class MenueEintrag extends MenuGenerator implements ActionListener, MouseListener {

	/**
	 * Hält den Übersetzungs-String.
	 */
	private Sprachmanager sprachmanager;

	/**
	 * Hält die ausgewählte Klasse.
	 */
	private Class<?> ausgewaehlteKlasse;

	/**
	 * Hält die Maus-Position.
	 */
	private Point position;

	/**
	 * Hält BlueJ-Objekt mit den Controllern.
	 */
	private BlueJ bluej;

	/**
	 * String mit dem relativen Pfad der Grafiken.
	 */
	private static final String IMAGEPATH = "/res/images/";

	/**
	 * String mit dem relativen Pfad des Programm-Kleinen-Icons.
	 */
	private static final String ICONKLEIN = IMAGEPATH + "iconKlein.gif";

	/**
	 * Liest die Sprache aus den Controllern aus und lässt sich mit ihnen
	 * übergeben.
	 * 
	 * @param bluejObjekt
	 *            Controller-Objekt.
	 */
	public MenueEintrag(BlueJ bluejObjekt) {
		bluej = bluejObjekt;
		sprachmanager = Sprachmanager.instanzGeben(bluejObjekt);
	}

	/**
	 * Gibt den Eintrag für das Kontextmenü zurück.
	 */
	@Override
	public JMenuItem getClassMenuItem(BClass aClass) {
		Icon icon = new ImageIcon(Anzeigefeld.class.getResource(ICONKLEIN));
		JMenuItem menueEintrag = new JMenuItem(sprachmanager
				.stringGeben("obnora.name"), icon);

		menueEintrag.addActionListener(this);
		menueEintrag.addMouseListener(this);
		return menueEintrag;
	}

	/**
	 * Öffnet das Anzeigefenster.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// position is only set by mousePressed; an item chosen with the keyboard takes the mouse
		// pointer's position instead.
		if (position == null)
			position = MouseInfo.getPointerInfo().getLocation();
		new Anzeigefeld(position.x, position.y,
				ausgewaehlteKlasse, bluej);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Liest die Mausposition auf dem Bildschirm, nimmt jedoch den Rand und ein
	 * mögliches Pull-Down-Menü mit.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		position = e.getLocationOnScreen();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Notiert die Klasse auf der das Kontextmenü aufgerufen wurde.
	 */
	@Override
	public void notifyPostClassMenu(BClass klasse, JMenuItem menueEintragItem) {
		// A mouse position from an earlier menu no longer applies.
		position = null;
		try {
			// Without a class the item is disabled, so that no earlier class is shown.
			ausgewaehlteKlasse = klasse.getJavaClass();
		} catch (ProjectNotOpenException e) {
			e.printStackTrace();
			menueEintragItem.setEnabled(false);
		} catch (bluej.extensions.ClassNotFoundException e) {
			e.printStackTrace();
			menueEintragItem.setEnabled(false);
		}
	}
}
