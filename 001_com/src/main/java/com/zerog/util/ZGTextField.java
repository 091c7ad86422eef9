/*
 * An AWT TextField with no members of its own.
 */
package com.zerog.util;

import java.awt.TextField;

public class ZGTextField extends TextField
{
}
