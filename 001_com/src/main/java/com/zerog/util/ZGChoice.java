/*
 * An AWT Choice with no members of its own added.
 */
package com.zerog.util;

import java.awt.Choice;

public class ZGChoice extends Choice
{
}
