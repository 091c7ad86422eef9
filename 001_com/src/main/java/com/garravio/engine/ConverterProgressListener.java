package com.garravio.engine;

import java.util.EventListener;

public interface ConverterProgressListener extends EventListener {
  public void converterProgressUpdate(ConverterProgressEvent e);
}
