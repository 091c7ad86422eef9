/*
 * Button whose reported size, minimum, preferred and maximum sizes are all the same stored width
 * and height, so layouts that use those hints keep it at one size.
 */
package com.util;

import com.zerog.util.ZGUtil;

import java.awt.Button;
import java.awt.Dimension;

public class FixedSizeButton extends Button {
    private int width = 65;
    private int height = 23;
    
    public FixedSizeButton() {
        this("");
    }
    
    public FixedSizeButton(String label) {
        super(label);
    }
    
    /**
     * Example on Unix: a requested 80 by 23 becomes 80 by 28; the shorter constructors keep 65 by
     * 23 on every platform.
     */
    public FixedSizeButton(String label, int width, int height) {
        this(label);
        this.width = width;
        // 5 pixels of extra height on Unix
        this.height = ZGUtil.runningOnPlatform(ZGUtil.PLATFORM_UNIX) ? height+5 : height;
    }
    
    public Dimension getSize() {
        return new Dimension(width, height);
    }
    
    public Dimension getMaximumSize() {
        return getSize();
    }
    
    public Dimension getMinimumSize() {
        return getSize();
    }
    
    public Dimension getPreferredSize() {
        return getSize();
    }
}
