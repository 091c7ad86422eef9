/*
 * An IOException subtype with no added state, built with or without a message.
 */
package com.util;

import java.io.IOException;

public class NotFileException
	extends IOException {

	public NotFileException() {

		super();
	}


	public NotFileException(String s) {

		super(s);
	}
}
