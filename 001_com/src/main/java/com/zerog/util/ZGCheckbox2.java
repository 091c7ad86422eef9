/*
 * An AWT Checkbox with no members of its own.
 */
package com.zerog.util;

import java.awt.Checkbox;

public class ZGCheckbox2 extends Checkbox
{
}
