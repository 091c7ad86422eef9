/*
 * A component that draws one Image at its natural size. getSize reports the image's dimensions, or
 * 0x0 when there is none; setSize and the preferred, minimum and maximum sizes all follow it. On
 * Mac OS, paint draws through a reused offscreen image and repaint paints at once on the calling
 * thread. Elsewhere paint clears the area before drawing. The image is set directly or loaded by
 * name through ZGUtil.loadImage, and getImageAsImage reloads it from the stored name once it has
 * been cleared.
 */
package com.zerog.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ZGImagePanel extends Component
{
  String image;
  Image drawThis;
  /**
   * Evaluated once when the class loads.
   */
  public static final boolean onMac = ZGUtil.runningOnPlatformX(ZGUtil.PLATFORM_MACOS);
  Image offImage;

  public void update(Graphics graphics)
  {
    // Calls paint directly instead of the default update; paint clears or buffers the area itself.
    paint(graphics);
  }

  public void paint(Graphics graphics) {
    if (this.drawThis == null) {
      super.paint(graphics);
      return;
    }
    if (onMac) {
      // draw through an offscreen buffer on the Mac
      if (this.offImage == null || this.offImage.getWidth(null) != getSize().width
          || this.offImage.getHeight(null) != getSize().height) {
        // Created at the current size and reused until the size changes.
        this.offImage = createImage(getSize().width, getSize().height);
      }
      // Draws the image, then anything super.paint adds, into the buffer, and copies the result to
      // the screen in one call.
      Graphics offGraphics = this.offImage.getGraphics();
      offGraphics.setClip(0, 0, getSize().width, getSize().height);
      offGraphics.drawImage(this.drawThis, 0, 0, this);
      super.paint(offGraphics);
      graphics.drawImage(this.offImage, 0, 0, null);
      offGraphics.dispose();
    } else {
      graphics.clearRect(0, 0, getSize().width, getSize().height);
      graphics.drawImage(this.drawThis, 0, 0, this);
      super.paint(graphics);
    }
  }

  public void repaint() {
    // Paints synchronously through getGraphics when showing on Mac OS; otherwise the usual queued
    // repaint is requested.
    if ((onMac) && (isShowing())) {
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    } else
      super.repaint();
  }

  /**
   * Clears what is on screen and drops the image, but keeps its name so getImageAsImage can load
   * it again.
   */
  public void clearImage() {
    Graphics g = getGraphics();
    if (g != null) {
      g.clearRect(0, 0, getSize().width, getSize().height);
      g.dispose();
    }
    this.drawThis = null;
  }

  public void setImage(Image drawThis) {
    this.drawThis = drawThis;
    if (this.drawThis != null) {
      // The argument is ignored by setSize; the call re-applies the new image's size.
      setSize(new Dimension(0, 0));
      repaint();
    }
  }

  public void setImage(String image) {
    if (image == null) {
      return;
    }
    this.drawThis = ZGUtil.loadImage(image, this);
    // The name is kept only if loading succeeded, so a failed load leaves both fields null.
    if (this.drawThis != null)
      this.image = image;
    else
      this.image = null;
    setSize(new Dimension(0, 0));
    repaint();
  }

  public Image getImageAsImage()
  {
    if (this.drawThis == null) {
      this.drawThis = ZGUtil.loadImage(this.image, this);
    }
    return this.drawThis;
  }

  public String getImage()
  {
    return this.image;
  }

  public Dimension getSize()
  {
    if (this.drawThis == null) {
      return new Dimension(0, 0);
    }
    // Image.getWidth and getHeight return -1 while a dimension is not yet known, so the size can
    // be negative until the image has loaded.
    return new Dimension(this.drawThis.getWidth(this), this.drawThis.getHeight(this));
  }

  public Dimension getPreferredSize()
  {
    return getSize();
  }

  public Dimension getMaximumSize() {
    return getSize();
  }

  public Dimension getMinimumSize() {
    return getSize();
  }

  // the size always follows the image, whatever is requested
  public void setSize(Dimension dimension)
  {
    super.setSize(getSize());
  }
}
