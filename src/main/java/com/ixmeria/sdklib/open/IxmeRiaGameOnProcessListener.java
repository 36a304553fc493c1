package com.ixmeria.sdklib.open;

/**
 * Second parameter of IxmeRiaGame.init. The SDK calls nothing on it.
 */
public interface IxmeRiaGameOnProcessListener {
}
