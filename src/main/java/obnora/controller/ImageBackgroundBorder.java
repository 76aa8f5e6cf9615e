package obnora.controller;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.border.Border;

/**
 * Ein Rahmen, der ein Bild als Hintergrund der ganzen Komponente zeichnet und selbst keinen Platz
 * beansprucht.
 */
public class ImageBackgroundBorder implements Border {

	/**
	 * Das Hintergrundbild.
	 */
	private BufferedImage bild;

	/**
	 * @param bild das Bild, das auf die Größe der Komponente gestreckt wird.
	 */
	public ImageBackgroundBorder(BufferedImage bild) {
		this.bild = bild;
	}

	/**
	 * Draws the image stretched to the full width and height given, so its aspect ratio is not
	 * kept.
	 */
	public void paintBorder(Component komponente, Graphics g, int x, int y, int breite, int hoehe) {
		g.drawImage(bild, x, y, breite, hoehe, null);
	}

	/**
	 * Zero insets leave all the space to the content, which is painted over the image.
	 */
	public Insets getBorderInsets(Component komponente) {
		return new Insets(0, 0, 0, 0);
	}

	public boolean isBorderOpaque() {
		return true;
	}
}
