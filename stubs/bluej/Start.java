/*
 * Stellvertreter für BlueJ, das Wirtsprogramm, das hier nicht nachgebaut wird: ein kleiner Start,
 * der nur BlueJs Teil gegenüber einer Erweiterung übernimmt. Er gehört nicht ins Erweiterungs-Jar.
 */
package bluej;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import bluej.extensions.BClass;
import bluej.extensions.BlueJ;
import bluej.extensions.Extension;
import bluej.extensions.MenuGenerator;
import bluej.extensions.event.PackageEvent;
import bluej.extensions.event.PackageListener;

/**
 * Startet eine Erweiterung wie BlueJ: lädt die Main-Class aus dem Jar, ruft isCompatible und
 * startup, öffnet ein Projekt und zeigt je Klasse einen Knopf mit Kontextmenü (rechte Maustaste)
 * sowie einen Knopf für den Einstellungsdialog.
 * 
 * Aufruf: java bluej.Start &lt;erweiterung.jar&gt; &lt;bluej.properties&gt; &lt;projektordner&gt;
 * &lt;Klasse&gt;...
 */
public class Start {

	public static void main(String[] args) throws Exception {
		if (args.length < 4) {
			System.err.println(
					"Aufruf: java bluej.Start <erweiterung.jar> <bluej.properties> <projektordner> <Klasse>...");
			System.exit(2);
		}
		File jar = new File(args[0]);
		BlueJ bluej = new BlueJ(new File(args[1]));

		String hauptklasse;
		try (JarFile jarDatei = new JarFile(jar)) {
			hauptklasse = jarDatei.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
		}
		ClassLoader erweiterungsLader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
				Start.class.getClassLoader());
		Extension erweiterung = (Extension) erweiterungsLader.loadClass(hauptklasse)
				.getDeclaredConstructor().newInstance();
		if (!erweiterung.isCompatible()) {
			System.err.println("Die Erweiterung passt nicht zu dieser BlueJ-Version.");
			System.exit(1);
		}
		erweiterung.startup(bluej);
		System.out.println(erweiterung.getName() + " " + erweiterung.getVersion());
		System.out.println(erweiterung.getDescription());
		System.out.println(erweiterung.getURL());

		ClassLoader projektLader = new URLClassLoader(new URL[] { new File(args[2]).toURI().toURL() },
				ClassLoader.getPlatformClassLoader());
		BClass[] klassen = new BClass[args.length - 3];
		for (int i = 3; i < args.length; i++)
			klassen[i - 3] = new BClass(projektLader.loadClass(args[i]));

		PackageEvent ereignis = new PackageEvent();
		for (PackageListener beobachter : bluej.getPackageListeners())
			beobachter.packageOpened(ereignis);

		SwingUtilities.invokeLater(() -> projektfensterZeigen(bluej, args, klassen, ereignis));
	}

	/**
	 * Zeigt das Projektfenster: je Klasse ein Knopf mit Kontextmenü, dazu "Einstellungen".
	 */
	private static void projektfensterZeigen(BlueJ bluej, String[] args, BClass[] klassen,
			PackageEvent ereignis) {
		JFrame fenster = new JFrame("BlueJ-Stellvertreter: " + args[2]);
		fenster.setLayout(new FlowLayout());
		for (int i = 0; i < klassen.length; i++) {
			BClass klasse = klassen[i];
			JButton knopf = new JButton(args[i + 3]);
			knopf.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					if (SwingUtilities.isRightMouseButton(e))
						kontextmenueZeigen(bluej.getMenuGenerator(), klasse, knopf, e);
				}
			});
			fenster.add(knopf);
		}
		JButton einstellungen = new JButton("Einstellungen");
		einstellungen.addActionListener(e -> einstellungsdialogZeigen(bluej, fenster));
		fenster.add(einstellungen);

		fenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fenster.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				for (PackageListener beobachter : bluej.getPackageListeners())
					beobachter.packageClosing(ereignis);
			}
		});
		fenster.pack();
		fenster.setLocationRelativeTo(null);
		fenster.setVisible(true);
	}

	private static void kontextmenueZeigen(MenuGenerator generator, BClass klasse, JButton knopf,
			MouseEvent e) {
		JMenuItem eintrag = generator.getClassMenuItem(klasse);
		JPopupMenu menue = new JPopupMenu();
		menue.add(eintrag);
		generator.notifyPostClassMenu(klasse, eintrag);
		menue.show(knopf, e.getX(), e.getY());
	}

	/**
	 * Der Einstellungsdialog: zeigt das Panel des aktuellen PreferenceGenerators, auch eines, das die
	 * Erweiterung setzt, während der Dialog offen ist; OK speichert.
	 */
	private static void einstellungsdialogZeigen(BlueJ bluej, JFrame fenster) {
		JDialog dialog = new JDialog(fenster, "Einstellungen");
		JPanel seite = new JPanel(new BorderLayout());
		bluej.einstellungenBeobachten(generator -> {
			if (generator != null) {
				seite.removeAll();
				seite.add(generator.getPanel());
				dialog.pack();
			}
		});
		bluej.getPreferenceGenerator().loadValues();
		seite.add(bluej.getPreferenceGenerator().getPanel());
		dialog.add(seite, BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			bluej.getPreferenceGenerator().saveValues();
			dialog.dispose();
		});
		dialog.add(ok, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(fenster);
		dialog.setVisible(true);
	}
}
