package com.zerog.util.zgbutton;

/**
 * An image button that RadioButtonGroup keeps apart from the others.
 */
public class ZGTaskButton extends ZGImageButton {
}
