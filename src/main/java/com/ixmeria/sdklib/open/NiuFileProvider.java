/*
 * Empty FileProvider subclass; all of its behaviour comes from the support-library class.
 */
package com.ixmeria.sdklib.open;

import android.support.v4.content.FileProvider;

public class NiuFileProvider extends FileProvider{
}
