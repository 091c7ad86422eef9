/*
 * An IOException subtype with no added state, built with or without a message.
 */
package com.util;

import java.io.IOException;

public class NotDirectoryException
	extends IOException {

	public NotDirectoryException() {

		super();
	}


	public NotDirectoryException(String s) {

		super(s);
	}
}
