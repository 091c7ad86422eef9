package com.garravio.engine;

/**
 * Converts the files of a ConvertSet on its own thread and reports progress to its listeners.
 */
public interface Converter {
  public void startConversion();
  public void stopConversion();
  public void setConvertSet(ConvertSet c);
  public ConvertSet getConvertSet();
  public void addConverterProgressListener(ConverterProgressListener l);
  public void removedConverterProgressListener(ConverterProgressListener l);
  public String getName();
}
