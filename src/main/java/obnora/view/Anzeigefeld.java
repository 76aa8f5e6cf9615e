package obnora.view;

import bluej.extensions.BlueJ;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import obnora.controller.BrowserStarter;
import obnora.controller.Einstellungen;
import obnora.controller.ImageBackgroundBorder;
import obnora.controller.KlassenElemente;
import obnora.controller.Sprachmanager;

/**
 * Erstellt die JFrame zur Anzeige der Informationen bzw. der Obnora.
 */
public class Anzeigefeld extends JFrame {

    /**
     * Hintergrundfarbe für diesen Dialog.
     */
    private static final Color HINTERGRUNDFARBE = new Color(245, 204, 155);

    /**
     * String mit dem relativen Pfad der Grafiken.
     */
    private static final String IMAGEPATH = "/res/images/";

    /**
     * String mit dem relativen Pfad des Programm-Icons.
     */
    private static final String ICON = IMAGEPATH + "icon.gif";

    /**
     * String mit dem relativen Pfad des Banner-Links.
     */
    private static final String HEADLEFT = IMAGEPATH + "left.jpg";

    /**
     * String mit dem relativen Pfad des Banner.
     */
    private static final String BACKGROUND = IMAGEPATH + "background.jpg";

    /**
     * String mit dem relativen Pfad des Banner-Rechts.
     */
    private static final String EXIT = IMAGEPATH + "exit.jpg";

    /**
     * SerialNummer für diesen Dialog.
     */
    private static final long serialVersionUID = 2008062101L;

    /**
     * Eigenschaften der Klasse die dargestellt werden soll.
     */
    private Class<?> klasse;

    /**
     * Enthält unter anderem Informationen ob die Modifier angezeigt werden
     * sollen.
     */
    private Einstellungen einstellungen;

    /**
     * Hält Übersetzungsstrings um verschiedene Sprachen zu untersützen.
     */
    private Sprachmanager sprachmanager;

    /**
     * Das Hauptobjekt der BlueJ-Extensions, wird zum Starten des Browsers
     * gebraucht.
     */
    private BlueJ bluej;

    /**
     * Baut das Fenster für die Anzeige der Informationen.
     *
     * @param xPosition
     *            horizontale Position an der das Fenster erscheinen soll.
     * @param yPosition
     *            vertikale Position an der das Fenster erscheinen soll.
     * @param klasse
     *            Eigenschaften der Klasse die angezeigt werden sollen.
     * @param bluej
     *            Das Hauptobjekt der BlueJ-Extensions.
     */
    public Anzeigefeld(int xPosition, int yPosition, Class<?> klasse, BlueJ bluej) {
        einstellungen = new Einstellungen(bluej);
        sprachmanager = Sprachmanager.instanzGeben(bluej);
        this.bluej = bluej;
        this.klasse = klasse;

        // Before pack() the width and height are still 0, so this first placement only clamps the
        // raw point to the screen.
        setLocation(xPositionBerechnen(xPosition), yPositionBerechnen(yPosition));
        // Without a title bar the window can only be moved with the banner drag below and closed
        // with the exit label.
        setUndecorated(true);
        setTitle(sprachmanager.stringGeben("obnora.name"));
        setIconImage(new ImageIcon(Anzeigefeld.class.getResource(ICON)).getImage());
        setBackground(HINTERGRUNDFARBE);

        JComponent elemente = elementeGeben();
        setContentPane(elemente);
        pack();
        // erst nach pack() ist die Fenstergröße bekannt
        setLocation(xPositionBerechnen(xPosition), yPositionBerechnen(yPosition));
        setVisible(true);
    }

    /**
     * Erzeugt die Bilder, Buttons und Klassenelemente und ordnet diese ein.
     *
     * @return ContentPane des Fensters.
     */
    private JComponent elementeGeben() {
        JPanel aeusseresFeld = new JPanel(new FlowLayout());

        // The FlowLayout given to the constructor is replaced at once by a vertical BoxLayout.
        aeusseresFeld.setLayout(new BoxLayout(aeusseresFeld, BoxLayout.PAGE_AXIS));
        aeusseresFeld.setOpaque(false);

        Box buttonFeld = Box.createHorizontalBox();
        buttonFeld.setOpaque(false);
        ImageBackgroundBorder hintergrund = null;
        try {
            hintergrund = new ImageBackgroundBorder(ImageIO.read(Anzeigefeld.class.getResource(BACKGROUND)));
        } catch (IOException e) {
            System.out.println(e);
        }
        // If the background image cannot be read the border stays null, meaning the banner has no
        // border.
        buttonFeld.setBorder(hintergrund);

        buttonFeld.setCursor(new Cursor(Cursor.MOVE_CURSOR));
        buttonFeld.addMouseMotionListener(new MouseMotionListener() {
            // Offset of the pointer inside the banner, recorded while it moves, so dragging keeps
            // the same grip point instead of jumping the window's corner to the cursor.
            int deltaX = 0;
            int deltaY = 0;

            public void mouseDragged(MouseEvent e) {
                setLocation(e.getLocationOnScreen().x - deltaX, e.getLocationOnScreen().y - deltaY);
            }

            public void mouseMoved(MouseEvent e) {
                deltaX = e.getX();
                deltaY = e.getY();
            }
        });

        URL leftURL = Anzeigefeld.class.getResource(HEADLEFT);
        JLabel leftLabel = new JLabel(new ImageIcon(leftURL));
        buttonFeld.add(leftLabel);

        // The documentation label is only shown when the HTML file exists as a file; htmlLaden
        // relies on this because it calls toString on the URI without a null check.
        if (gibtEsDoku()) {
            JLabel docButton = new JLabel(sprachmanager.stringGeben("obnora.dokumentation"));
            docButton.setForeground(Color.green);
            docButton.setFont(new Font("Dialog", Font.BOLD, 10));
            docButton.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                    htmlLaden();

                }

                public void mouseEntered(MouseEvent e) {
                }

                public void mouseExited(MouseEvent e) {
                }

                public void mousePressed(MouseEvent e) {
                }

                public void mouseReleased(MouseEvent e) {
                }

            });
            docButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            buttonFeld.add(docButton);
            buttonFeld.add(Box.createHorizontalStrut(10));
        }
        buttonFeld.add(Box.createHorizontalGlue());

        URL exitURL = Anzeigefeld.class.getResource(EXIT);
        JLabel exitButton = new JLabel(new ImageIcon(exitURL));
        // Fixed size for the exit image, so the glue before it pushes it to the right edge.
        exitButton.setPreferredSize(new Dimension(17, 15));
        exitButton.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
                verstecken();
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

        });
        exitButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonFeld.add(exitButton);

        aeusseresFeld.add(buttonFeld);

        KlassenElemente elemente = new KlassenElemente(klasse, einstellungen, sprachmanager);

        // No horizontal scrollbar; wide content is cut off and only vertical scrolling is offered.
        JScrollPane scrollElement = new JScrollPane(elemente.inhaltGeben(),
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollElement.setOpaque(false);
        scrollElement.getViewport().setOpaque(false);

        aeusseresFeld.add(scrollElement);

        return aeusseresFeld;
    }

    /**
     * Startet das HTML-Anzeigefeld.
     */
    public void htmlLaden() {
        URI htmlDatei = htmlDatei();
        BrowserStarter browserstarter = new BrowserStarter(bluej);
        browserstarter.urlAnzeigen(htmlDatei.toString());
    }

    /**
     * Gibt die URI der Datei zurück.
     *
     * @return URI der Datei.
     */
    private URI htmlDatei() {
        final char trennzeichen = '/';

        String packetDateiname = klasse.getName().replace('.', trennzeichen);
        // Example: class a.b.C becomes "/doc/a/b/C.html", looked up from the class's resource
        // root.
        String dateipfad = trennzeichen + "doc" + trennzeichen + packetDateiname + ".html";
        System.err.println(dateipfad);
        URI uri = null;
        try {
            URL url = klasse.getResource(dateipfad);
            if (url != null)
                uri = url.toURI();
        } catch (URISyntaxException e) {
            System.err.println(e);
        }
        return uri;
    }

    private boolean gibtEsDoku() {
        URI uri = htmlDatei();
        // new File(URI) only accepts "file:" URIs; a page inside a JAR shows no link.
        if (uri != null && "file".equals(uri.getScheme())) {
            File datei = new File(uri);
            return datei.exists();
        } else {
            return false;
        }
    }

    /**
     * Versteckt das Fenster.
     */
    public void verstecken() {
        // After dispose() the frame has no native resources left; each menu click builds a new
        // Anzeigefeld instead of reusing this one.
        dispose();
        setVisible(false);
    }

    /**
     * Errechnet die Horizontale Position, daran, dass das Fenster auf den
     * Bildschirm passt.
     *
     * @param xPosition
     *            gewünschte Position
     * @return neue Position
     */
    private int xPositionBerechnen(int xPosition) {
        Dimension bildschirmGroesse = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: screen 1920, width 400, x 1700 gives x 1520, so the right edge stays on screen.
        if ((xPosition + getWidth()) >= bildschirmGroesse.width)
            xPosition = bildschirmGroesse.width - getWidth();
        if (xPosition < 0)
            xPosition = 0;
        return xPosition;
    }

    /**
     * Errechnet die vertikale Position, daran, dass das Fenster auf den
     * Bildschirm passt.
     *
     * @param yPosition
     *            gewünschte Position
     * @return neue Position
     */
    private int yPositionBerechnen(int yPosition) {
        // The window is centred vertically on the requested point, e.g. y 500 with height 300
        // starts at 350.
        yPosition -= getHeight() / 2;
        Dimension bildschirmGroesse = Toolkit.getDefaultToolkit().getScreenSize();
        if ((yPosition + getHeight()) >= bildschirmGroesse.height)
            yPosition = bildschirmGroesse.height - getHeight() - 1;
        if (yPosition < 0)
            yPosition = 0;
        return yPosition;
    }
}
