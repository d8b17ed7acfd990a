/*
 * Hands module startup to native code when the runtime calls bootstrap.
 */
package com.milania.www;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule
{
  public void bootstrap()
  {
    nativeBootstrap();
  }

  private native void nativeBootstrap();
}
