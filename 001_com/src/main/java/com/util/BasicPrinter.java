package com.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

/**
 * Prints plain text through an AWT print job, line by line, starting a new page when one is full.
 */
public class BasicPrinter {

    private final static int MARGIN = 54;

    /**
     * Returns without printing when the print dialog is cancelled.
     */
    public static void printDocument(Frame frame, String text, String title) {
        PrintJob job = frame.getToolkit().getPrintJob(frame, title, null);
        if (job == null) return;
        Dimension page = job.getPageDimension();
        Font font = new Font("Monospaced", Font.PLAIN, 10);
        Graphics g = null;
        FontMetrics fm = null;
        int y = 0;
        StringTokenizer lines = new StringTokenizer(text, "\n", true);
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            if (g == null || y > page.height - MARGIN) {
                if (g != null) g.dispose();
                g = job.getGraphics();
                g.setFont(font);
                fm = g.getFontMetrics(font);
                y = MARGIN + fm.getAscent();
            }
            if (line.equals("\n")) {
                y += fm.getHeight();
            } else {
                g.drawString(line.replace('\r', ' ').replace('\t', ' '), MARGIN, y);
            }
        }
        if (g != null) g.dispose();
        job.end();
    }
}
