package com.garravio.engine;

/**
 * Converts the files of a ConvertSet on its own thread and reports progress to its listeners.
 */
public interface Converter {
}
